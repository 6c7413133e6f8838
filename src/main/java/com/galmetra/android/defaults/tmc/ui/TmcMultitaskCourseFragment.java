/*
 * Lists the tasks of one TimeMicroCourse passed in through the arguments bundle. A tap replaces
 * this fragment in tmc_course_frame with TmcCourseDetailFragment for that position and puts the
 * swap on the back stack. The return button instead finishes the hosting activity.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.tmc.adapter.TmcMultitaskCourseAdapter;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

/**
 * The items of a course with several tasks; tapping one opens its detail page over the list. It
 * is the first page of its activity, so back closes the activity.
 */
public class TmcMultitaskCourseFragment extends BackHandledFragment {

    private TimeMicroCourse timeMicroCourse;

    public static TmcMultitaskCourseFragment newInstance(TimeMicroCourse timeMicroCourse) {
        TmcMultitaskCourseFragment fragment = new TmcMultitaskCourseFragment();
        Bundle bundle = new Bundle();
        // onCreateView reads the same "TimeMicroCourse" key back, so the two places must change
        // together.
        bundle.putParcelable("TimeMicroCourse", timeMicroCourse);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true and does nothing else; what true means for the back key is decided by
        // BackHandledFragment.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on every view creation, including when the list comes back from the back
        // stack after the detail page.
        timeMicroCourse = getArguments().getParcelable("TimeMicroCourse");
        View view = inflater.inflate(R.layout.tmc_multitask_course, container, false);
        view.findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ((TextView) view.findViewById(R.id.tmc_multitask_title_tv)).setText(timeMicroCourse.getCourseTitle());
        ListView listView = view.findViewById(R.id.tmc_multitask_course_listview);
        listView.setAdapter(new TmcMultitaskCourseAdapter(timeMicroCourse, getActivity()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // The detail fragment receives the same course and the tapped row's position.
                transaction.replace(R.id.tmc_course_frame, TmcCourseDetailFragment.newInstance(timeMicroCourse, position));
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Back then pops the detail page and shows this list again instead of leaving the
                // activity.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        return view;
    }
}
