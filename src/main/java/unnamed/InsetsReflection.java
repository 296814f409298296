/*
 * Resolves, once when the class initialises, Drawable's getOpticalInsets method and the left, top,
 * right and bottom fields of android.graphics.Insets. It then sets reflectionAvailable to show
 * whether all five handles can be used together.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective access to Drawable optical insets; every member stays null
 * unless the whole lookup succeeds.
 */
public abstract class InsetsReflection
{
    public static Field insetLeftField;
    public static Field insetTopField;
    public static Field insetRightField;
    public static Field insetBottomField;
    public static Method getOpticalInsetsMethod;
    /**
     * Stays false after any failed lookup, so it is the one check to read before using the
     * handles.
     */
    public static boolean reflectionAvailable;
    
    static {
        try {
            // The class is loaded by name first, so a ClassNotFoundException leaves all five
            // handles unassigned.
            final Class<?> forName = Class.forName("android.graphics.Insets");
            InsetsReflection.getOpticalInsetsMethod = Drawable.class.getMethod("getOpticalInsets", (Class<?>[])new Class[0]);
            InsetsReflection.insetLeftField = forName.getField("left");
            InsetsReflection.insetTopField = forName.getField("top");
            InsetsReflection.insetRightField = forName.getField("right");
            InsetsReflection.insetBottomField = forName.getField("bottom");
        }
        catch (NoSuchMethodException | ClassNotFoundException | NoSuchFieldException ex) {
            // A partial lookup is cleared below.
        }
        // Example: if Insets loads and getOpticalInsets is found but getField("right") throws,
        // method, left and top are set while right and bottom stay null, and the else branch nulls
        // the three that were set.
        if (allNonNull(InsetsReflection.getOpticalInsetsMethod, InsetsReflection.insetLeftField, InsetsReflection.insetTopField, InsetsReflection.insetRightField, InsetsReflection.insetBottomField)) {
            InsetsReflection.reflectionAvailable = true;
        } else {
            InsetsReflection.getOpticalInsetsMethod = null;
            InsetsReflection.insetLeftField = null;
            InsetsReflection.insetTopField = null;
            InsetsReflection.insetRightField = null;
            InsetsReflection.insetBottomField = null;
            InsetsReflection.reflectionAvailable = false;
        }
    }
    
    private static boolean allNonNull(final Object method, final Object left, final Object top, final Object right, final Object bottom) {
        return method != null && left != null && top != null && right != null && bottom != null;
    }
}
