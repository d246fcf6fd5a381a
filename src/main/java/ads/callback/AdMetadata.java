/*
 * Holds an ad's label, priority, count and optional Drawable icon in public mutable fields, each
 * also readable through a plain getter.
 */
package ads.callback;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdMetadata {
    @NonNull public String label;
    public int priority;
    public int count;
    @Nullable public Drawable icon;

    // Getters
    @Nullable public Drawable getIcon() { return icon; }
    public int getCount() { return count; }
    @NonNull public String getLabel() { return label; }
    public int getPriority() { return priority; }
}
