/*
 * Shows the signing user's name and the activity name, and starts the camera screen when its
 * button is pressed. When the camera returns an image path, the path and the LaunchSignInfo are
 * handed to the host through SubmitSignInfoListener, which onAttach takes by casting the host
 * activity. The launch info travels as a Serializable fragment argument, so it is restored along
 * with the fragment.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.button.TbcButton;

/**
 * Description : 签到场景
 */

public class TamActivitySignPhotographAppFragment extends BaseAppFragment {

    private LaunchSignInfo launchSignInfo;
    private SubmitSignInfoListener listener;

    /**
     * Used as the argument key for the launch info, not as a log tag.
     */
    private static final String TAG = "signInfo";

    /**
     * Stores the launch info with putSerializable, so LaunchSignInfo must be Serializable for this
     * fragment to be created.
     */
    public static TamActivitySignPhotographAppFragment newInstance(
            LaunchSignInfo launchSignInfo) {
        TamActivitySignPhotographAppFragment fragment = new TamActivitySignPhotographAppFragment();
        Bundle args = new Bundle();
        args.putSerializable(TAG, launchSignInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle lv_Bundle = getArguments();
        // Arguments are always set by newInstance. The field is filled here, before onCreateView
        // reads the activity name.
        launchSignInfo = (LaunchSignInfo) lv_Bundle.getSerializable(TAG);
    }

    // 接口回调
    public interface SubmitSignInfoListener {
        /**
         * Implemented by the host activity, which replaces this page with the talk page.
         */
        void userSign(String imgPath, LaunchSignInfo launchSignInfo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the interface is only logged. The listener then stays
            // null, and the later userSign call depends on it.
            listener = (SubmitSignInfoListener)activity;
        } catch (Exception e) {
            LogUtil.error(activity.toString() + " must implement SubmitSignInfoListener", e);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup viewGroup,
                             final Bundle savedInstanceState) {
        View lv_View = inflater.inflate(R.layout.tam_activity_sign_photograph_fragment, viewGroup, false);

        lv_View.findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                getActivity().finish();
            }
        });

        ImageView tam_activity_sign_photograph_fragment_photo = (ImageView)lv_View
            .findViewById(R.id.tam_activity_sign_photograph_fragment_photo);
        MainApplication.getUserInfo().getFaceUrl();

        TextView tam_activity_sign_photograph_fragment_username = (TextView)lv_View.findViewById(
                R.id.tam_activity_sign_photograph_fragment_username);
        TextView tam_activity_sign_photograph_fragment_activityname = (TextView)lv_View.findViewById(
                R.id.tam_activity_sign_photograph_fragment_activityname);
        tam_activity_sign_photograph_fragment_username.setText(MainApplication.getUserInfo().getUserName());
        tam_activity_sign_photograph_fragment_activityname.setText(launchSignInfo.getActivityName());

        TbcButton tam_activity_sign_photograph_fragment_camera_btn = (TbcButton)lv_View.findViewById(
                R.id.tam_activity_sign_photograph_fragment_camera_btn);
        tam_activity_sign_photograph_fragment_camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), TamCameraActivity.class);
                // Request code 11 is not checked in onActivityResult, so the result is read from
                // the extras alone.
                startActivityForResult(intent, 11);
            }
        });

        return lv_View;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A cancelled or failed capture leaves the page unchanged.
        if (resultCode != Activity.RESULT_OK){
            return;
        }

        if (data != null){
            Bundle bundle = data.getExtras();
            String path = bundle.getString("MODIFY_PORTRAIT");
            String retuenStatus = bundle.getString("RETURN_TYPE");

            // Signs only when "RETURN_TYPE" is blank and "MODIFY_PORTRAIT" holds a path. For
            // example, a null type with the path "/a.jpg" proceeds, while any non-blank type is
            // ignored even if a path is present.
            if (StringUtils.isBlank(retuenStatus) && ! StringUtils.isEmpty(path)){
              listener.userSign(path,launchSignInfo);
            }
        }
    }
}
