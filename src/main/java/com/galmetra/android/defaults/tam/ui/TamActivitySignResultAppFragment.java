/*
 * Displays the outcome of a sign: the user's round avatar and name, the activity name, the rank
 * and the score, all taken from a Parcelable UserSignResult argument. The result's enablePic flag
 * drives the bottom button twice. It sets the button label, and on tap it picks between the photo
 * wall and the score board, either of which receives the activity id while the host activity
 * finishes.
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
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.domain.UserSignResult;
import com.galmetra.android.mc.comp.button.TbcButton;

/**
 * Description : 签到结果页面
 */
public class TamActivitySignResultAppFragment extends BaseAppFragment {

    /**
     * Read in onCreate and used by both the view setup and the button click, so it must be set
     * before onCreateView runs.
     */
    private UserSignResult result;

    private static final String TAG = "result";

    /**
     * Passes the result with putParcelable, which lets the host hand over the same object it
     * received in its launch intent.
     */
    public static TamActivitySignResultAppFragment newInstance(
            UserSignResult result) {
        TamActivitySignResultAppFragment fragment = new TamActivitySignResultAppFragment();
        Bundle args = new Bundle();
        args.putParcelable(TAG, result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // newInstance always supplies arguments, so the bundle is present here.
        result = bundle.getParcelable(TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup viewGroup,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tam_activity_sign_result_fragment, viewGroup, false);

        view.findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        TextView username =
                (TextView)view.findViewById(R.id.tam_activity_sign_result_fragment_username);
        TextView currActivityView =
                (TextView)view.findViewById(R.id.tam_activity_sign_result_fragment_activityname);
        TextView rankingTV =
                (TextView)view.findViewById(R.id.tam_activity_sign_result_fragment_ranking_tv);
        TextView scoreTV =
                (TextView)view.findViewById(R.id.tam_activity_sign_result_fragment_score_tv);
        TbcButton photoWallBtn = (TbcButton)view.findViewById(R.id.tam_activity_sign_result_fragment_score_photo_wall_btn);

        ImageView currUserFaceUrlView =
                (ImageView)view.findViewById(R.id.tam_activity_sign_result_fragment_photo);
        // Loads the current user's face URL as a round image, using the default cover while
        // loading or if the URL fails.
        ImageLoader.setRoundImageView(
                currUserFaceUrlView, MainApplication.getUserInfo().getFaceUrl(),
                R.drawable.user_head_img_default_cover,this);

        username.setText(MainApplication.getUserName());
        // Uses the application-level user name, not the name inside the result.
        currActivityView.setText("当前活动:" + result.getActivityName());
        // A null ranking shows as 0. For example, a ranking of 3 is formatted into the string
        // resource as "3". The score below follows the same rule.
        rankingTV.setText(ResourcesUtils.getString(R.string.tam_activity_sign_result_fragment_ranking,
                String.valueOf((result.getSignRanking() != null) ? result.getSignRanking().intValue() : 0)));
        scoreTV.setText(ResourcesUtils.getString(R.string.tam_activity_sign_result_fragment_score,
                String.valueOf((result.getSignScore() != null) ? result.getSignScore().intValue() : 0)));

        // The label is chosen from the same flag the click handler checks, so the text always
        // matches the screen that opens.
        if (result.isEnablePic()){
            photoWallBtn.setText(ResourcesUtils.getString(R.string.tam_activity_sign_result_fragment_score_photo_wall_btn_text));
        } else {
            photoWallBtn.setText(ResourcesUtils.getString(R.string.go_to_score_board));
        }

        photoWallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Photo-enabled activities open the photo wall, and all others open the score
                // board; both receive the activity id under "activityId".
                if (result.isEnablePic()){
                    intent.setClass(getActivity(),TamPhotoWallActivity.class);
                } else {
                    intent.setClass(getActivity(), TamScoreBoardActivity.class);
                }
                intent.putExtra("activityId",result.getActivityId());
                startActivity(intent);
                // Finishes the host, so back from the destination screen does not return to this
                // result.
                getActivity().finish();
            }
        });

        return view;
    }
}
