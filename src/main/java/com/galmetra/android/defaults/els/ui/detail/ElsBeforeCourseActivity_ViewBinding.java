/*
 * Connects ElsBeforeCourseActivity to its layout: it finds the three text views and the pager by
 * id, stores them in the activity's fields, and routes clicks on the three text views and the back
 * icon to the activity's onClick through ButterKnife debouncing listeners. The views that get
 * listeners are also kept here, so unbind can remove each listener and clear every reference;
 * unbind works only once.
 */
package com.galmetra.android.defaults.els.ui.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.widget.NoScrollViewPager;

public class ElsBeforeCourseActivity_ViewBinding implements Unbinder {
    private ElsBeforeCourseActivity target;

    private View view7f090d5f;
    private View view7f090d60;
    private View view7f090d61;
    private View view7f09052a;

    @UiThread
    public ElsBeforeCourseActivity_ViewBinding(ElsBeforeCourseActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ElsBeforeCourseActivity_ViewBinding(final ElsBeforeCourseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is not in the layout, and
        // castView checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tvCoursePretestAnswerSheet, "field 'tvCoursePretestAnswerSheet' and method 'onClick'");
        target.tvCoursePretestAnswerSheet = Utils.castView(view, R.id.tvCoursePretestAnswerSheet, "field 'tvCoursePretestAnswerSheet'", TextView.class);
        // Kept so unbind can remove the click listener later.
        view7f090d5f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pager takes no click handler, so it is only found and cast.
        target.vpCoursePretestQuestions = Utils.findRequiredViewAsType(source, R.id.vpCoursePretestQuestions, "field 'vpCoursePretestQuestions'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.tvCoursePretestBefore, "field 'tvCoursePretestBefore' and method 'onClick'");
        target.tvCoursePretestBefore = Utils.castView(view, R.id.tvCoursePretestBefore, "field 'tvCoursePretestBefore'", TextView.class);
        view7f090d60 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCoursePretestNext, "field 'tvCoursePretestNext' and method 'onClick'");
        target.tvCoursePretestNext = Utils.castView(view, R.id.tvCoursePretestNext, "field 'tvCoursePretestNext'", TextView.class);
        view7f090d61 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon has no field in the activity; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.ivCoursePretestBack, "method 'onClick'");
        view7f09052a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ElsBeforeCourseActivity target = this.target;
        // A second unbind call fails here, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so it no longer holds views from the layout.
        target.tvCoursePretestAnswerSheet = null;
        target.vpCoursePretestQuestions = null;
        target.tvCoursePretestBefore = null;
        target.tvCoursePretestNext = null;

        // Removes each click listener before dropping the view reference, so the views stop
        // calling into the activity.
        view7f090d5f.setOnClickListener(null);
        view7f090d5f = null;
        view7f090d60.setOnClickListener(null);
        view7f090d60 = null;
        view7f090d61.setOnClickListener(null);
        view7f090d61 = null;
        view7f09052a.setOnClickListener(null);
        view7f09052a = null;
    }
}
