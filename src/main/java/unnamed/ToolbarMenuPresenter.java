/*
 * Menu presenter that lets a toolbar show one menu item's action view in place of its usual
 * children. Expanding adds the collapse button and the action view, then moves every other child
 * except the menu view into mHiddenViews. Collapsing removes both views and puts the hidden
 * children back. initForMenu and updateMenuView collapse a stale expanded item when the menu is
 * swapped or the item is no longer in it.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements MenuPresenter {
    /**
     * Item whose action view is currently expanded, or null. It is set only by
     * expandItemActionView and cleared by collapseItemActionView.
     */
    public MenuItemImpl expandedItem;
    /**
     * Menu last passed to initForMenu.
     */
    public MenuBuilder menu;
    public final Toolbar toolbar;

    public ToolbarMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final boolean collapseItemActionView(MenuItemImpl menuItem) {
        Toolbar toolbar = this.toolbar;
        if(toolbar.mExpandedActionView instanceof CollapsibleActionView) {
            ((CollapsibleActionView)toolbar.mExpandedActionView).onActionViewCollapsed();
        }
        toolbar.removeView(toolbar.mExpandedActionView);
        toolbar.removeView(toolbar.mCollapseButtonView);
        toolbar.mExpandedActionView = null;
        ArrayList hiddenViews = toolbar.mHiddenViews;
        // Hidden views were collected from the highest child index down, so adding them from the
        // list's end restores their original relative order. For example, with children [nav,
        // title, menu], expansion stores [title, nav], and collapse re-adds nav and then title
        // after menu.
        for(int i = hiddenViews.size() - 1; i >= 0; --i) {
            toolbar.addView(((View)hiddenViews.get(i)));
        }
        // Clearing the list keeps the next expansion from re-adding these views a second time.
        hiddenViews.clear();
        this.expandedItem = null;
        toolbar.requestLayout();
        menuItem.mIsActionViewExpanded = false;
        menuItem.mMenu.onItemsChanged(false);
        toolbar.updateBackInvokedCallbackState();
        return true;
    }

    @Override
    public final boolean expandItemActionView(MenuItemImpl menuItem) {
        Toolbar toolbar = this.toolbar;
        // The collapse button is moved out of any other parent first, because a view can have only
        // one parent.
        toolbar.ensureCollapseButtonView();
        ViewParent collapseParent = toolbar.mCollapseButtonView.getParent();
        if(collapseParent != toolbar) {
            if(collapseParent instanceof ViewGroup) {
                ((ViewGroup)collapseParent).removeView(toolbar.mCollapseButtonView);
            }
            toolbar.addView(toolbar.mCollapseButtonView);
        }
        View actionView = menuItem.getActionView();
        toolbar.mExpandedActionView = actionView;
        this.expandedItem = menuItem;
        ViewParent actionParent = actionView.getParent();
        // The action view is attached only if it is not already a child, and it is given new
        // layout params whose view type is 2.
        if(actionParent != toolbar) {
            if(actionParent instanceof ViewGroup) {
                ((ViewGroup)actionParent).removeView(toolbar.mExpandedActionView);
            }
            Toolbar.LayoutParams layoutParams = Toolbar.i();
            // keep the button's vertical gravity, place at the start
            layoutParams.gravity = (toolbar.mButtonGravity & 0x70) | 0x800003;
            // 2 marks the expanded action view
            layoutParams.mViewType = 2;
            toolbar.mExpandedActionView.setLayoutParams(layoutParams);
            toolbar.addView(toolbar.mExpandedActionView);
        }
        // Walking backwards lets removeViewAt(i) run without shifting the indices still to be
        // visited. Children of view type 2 and the menu view stay, and all others are hidden.
        for(int i = toolbar.getChildCount() - 1; i >= 0; --i) {
            View child = toolbar.getChildAt(i);
            if(((Toolbar.LayoutParams)child.getLayoutParams()).mViewType != 2 && child != toolbar.mMenuView) {
                toolbar.removeViewAt(i);
                toolbar.mHiddenViews.add(child);
            }
        }
        toolbar.requestLayout();
        // The item is flagged expanded and its menu is told its items changed.
        menuItem.mIsActionViewExpanded = true;
        menuItem.mMenu.onItemsChanged(false);
        View expandedView = toolbar.mExpandedActionView;
        if(expandedView instanceof CollapsibleActionView) {
            ((CollapsibleActionView)expandedView).onActionViewExpanded();
        }
        toolbar.updateBackInvokedCallbackState();
        return true;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder newMenu) {
        MenuBuilder currentMenu = this.menu;
        // When the menu is replaced while an item is expanded, the old menu is asked to collapse
        // it first, so the toolbar is not left showing an action view from a menu this presenter
        // no longer tracks.
        if(currentMenu != null) {
            MenuItemImpl item = this.expandedItem;
            if(item != null) {
                currentMenu.collapseItemActionView(item);
            }
        }
        this.menu = newMenu;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // Returning false leaves submenu selection unhandled by this presenter.
        return false;
    }

    @Override
    public final void updateMenuView(boolean z) {
        // If the expanded item is still one of the menu's items, nothing changes. If it was
        // removed, or there is no menu, the action view is collapsed. For example, with three
        // items and none matching, the loop finishes and collapseItemActionView runs.
        if(this.expandedItem != null) {
            MenuBuilder currentMenu = this.menu;
            if(currentMenu != null) {
                int count = currentMenu.mItems.size();
                for(int i = 0; i < count; ++i) {
                    if(this.menu.getItem(i) == this.expandedItem) {
                        return;
                    }
                }
            }
            this.collapseItemActionView(this.expandedItem);
        }
    }
}
