/*
 * Binds the activity's back ImageView field by looking it up in a view tree and clears it again on
 * unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.galmetra.biz.mine.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.biz.mine.R;

public class MineSystemSettingsActivity_ViewBinding implements Unbinder {
    private MineSystemSettingsActivity target;

    @UiThread
    public MineSystemSettingsActivity_ViewBinding(MineSystemSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineSystemSettingsActivity_ViewBinding(MineSystemSettingsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not an ImageView, and
        // the quoted field name goes into that error message.
        target.ivMineSystemSettingsBack = Utils.findRequiredViewAsType(source, R.id.ivMineSystemSettingsBack, "field 'ivMineSystemSettingsBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineSystemSettingsActivity target = this.target;
        // Because target is nulled just below, a second unbind call ends here with an exception
        // rather than silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMineSystemSettingsBack = null;
    }
}
