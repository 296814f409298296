/*
 * Base list screen that creates its content when needed and keeps one ListView wired to an adapter
 * and a click listener. setContentView leads to onContentChanged, which finds android.R.id.list,
 * attaches the empty view and the click listener, moves a stored adapter to the new list on later
 * content changes, and posts pendingRunnable on handler each time.
 */
package com.torreza.lite.gps.logger;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import unnamed.ListItemClickListener;
import unnamed.ProfileErrorLog;
import unnamed.RequestFocusRunnable;

public abstract class FragmentListActivity extends FragmentActivity
{
   public ListAdapter adapter;
   public ListView listView;

   public final Handler handler = new Handler();
   public boolean contentReady = false;

   public final RequestFocusRunnable pendingRunnable = new RequestFocusRunnable(4, this);

   public final ListItemClickListener itemClickListener = new ListItemClickListener(this);

   public final void ensureContentView()
   {
      // Returns early once onContentChanged has found the list, so the standard list_content
      // layout is set only while no list exists.
      if (listView != null)
         return;
      setContentView(android.R.layout.list_content);
   }

   public void onItemClick(int position)
   {
   }

   public final void setListAdapter(ListAdapter adapter)
   {
      // Locks on the instance while the list is created and the adapter is set.
      synchronized (this)
      {
         ensureContentView();
         this.adapter = adapter;
         listView.setAdapter(adapter);
      }
   }

   /** Shows the sectioned list that the service connection has filled. */
   public final void setupTabs(ListAdapter tabs)
   {
      setListAdapter(tabs);
   }

   @Override
   public void onRestoreInstanceState(Bundle savedInstanceState)
   {
      ensureContentView();
      // The list must exist before the superclass restores view state into it.
      super.onRestoreInstanceState(savedInstanceState);
   }

   @Override
   public final void onContentChanged()
   {
      super.onContentChanged();
      View emptyView = findViewById(android.R.id.empty);
      listView = (ListView)findViewById(android.R.id.list);
      if (listView == null)
      {
         ProfileErrorLog.report("Your content must have a ListView whose id attribute is 'android.R.id.list'");
         return;
      }
      if (emptyView != null)
      {
         listView.setEmptyView(emptyView);
      }
      listView.setOnItemClickListener(itemClickListener);
      // False on the first pass; setListAdapter reaches this point through ensureContentView
      // before it stores its adapter, and it sets the adapter itself afterward.
      if (contentReady)
      {
         setListAdapter(adapter);
      }
      handler.post(pendingRunnable);
      contentReady = true;
   }
}
