/*
 * onCreate reads topicId, builds the four tab fragments for it and starts one request for the
 * topic header. The answer fills both the collapsing header and the toolbar title. The tab strip
 * and the ViewPager stay in step through selectTab, which the page-change listener calls on every
 * swipe or tab tap, so the tap handlers only move the pager. topicTitle is filled only when the
 * topic arrives, and topicIntent copies it, the id and the current tab into every post screen it
 * opens.
 */
package com.galmetra.android.defaults.dis.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.Topic;
import com.galmetra.android.defaults.dis.ui.fragment.DisTopicCommentFragment;
import com.galmetra.android.defaults.dis.ui.fragment.DisTopicDefaultFragment;
import com.galmetra.android.defaults.dis.ui.fragment.DisTopicPraiseFragment;
import com.galmetra.android.defaults.dis.ui.fragment.DisTopicRewardFragment;
import com.galmetra.android.defaults.dis.view.DisMenuDialog;
import com.galmetra.android.defaults.live.util.PermissionUtil;
import com.galmetra.android.defaults.me.util.NoviceTaskUtil;
import com.galmetra.android.defaults.ugc.ui.UgcAudioMicroMakeActivity;

import butterknife.BindView;
import rx.Observer;
import rx.Subscription;

/**
 * 话题详情: a topic's title and how many colleagues joined it, and its posts in four tabs (newest,
 * most praised, most commented, most rewarded). The release button posts text or an audio course
 * under the topic; after a post the screen comes back (topicId, hasNew, pos) on the tab it left.
 */
public class DisTopicDetailActivity extends BaseAppCompatActivity {

    /**
     * Origin marker for the post screens: it is sent as "FROM" to the text post and as
     * "ENTER_FROM" to the audio maker.
     */
    private static final String FROM_TOPIC = "COLLEAGUE_CIRCLE_TOPIC";

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivTopicDetailBack)
    ImageView ivTopicDetailBack;
    @BindView(R.id.tvTopicDetailTitle)
    TextView tvTopicDetailTitle;
    @BindView(R.id.ivTopicDetailRelease)
    ImageView ivTopicDetailRelease;
    @BindView(R.id.dis_topic_detail_title)
    TextView disTopicDetailTitle;
    @BindView(R.id.dis_topic_detail_colleague_count)
    TextView disTopicDetailColleagueCount;
    @BindView(R.id.dis_topic_default)
    TextView disTopicDefault;
    @BindView(R.id.dis_topic_detail_default_line)
    ImageView disTopicDetailDefaultLine;
    @BindView(R.id.dis_topic_praise)
    TextView disTopicPraise;
    @BindView(R.id.dis_topic_praise_line)
    ImageView disTopicPraiseLine;
    @BindView(R.id.dis_topic_comment)
    TextView disTopicComment;
    @BindView(R.id.dis_topic_comment_line)
    ImageView disTopicCommentLine;
    @BindView(R.id.dis_topic_reward)
    TextView disTopicReward;
    @BindView(R.id.dis_topic_reward_line)
    ImageView disTopicRewardLine;
    @BindView(R.id.dis_topic_viewpager)
    ViewPager disTopicViewpager;

    /**
     * Read from the launching Intent and null when the extra is missing; it is passed as is to the
     * fragments and to the request.
     */
    private String topicId;
    /**
     * Null until showTopic runs, so a post started before the topic has loaded carries no title.
     */
    private String topicTitle;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_topic_detail);
        Intent intent = getIntent();
        topicId = intent.getStringExtra("topicId");
        // When the launching screen sets the novice-task flag, reaching this screen reports that
        // task as done; without the flag nothing is reported.
        if (intent.getBooleanExtra("TASK_SEND_COLLEAGUE_CIRCLE", false)) {
            NoviceTaskUtil.noviceTaskCompleted(this, "TASK_SEND_COLLEAGUE_CIRCLE", "colleague_circle");
        }
        // Each fragment gets the same topicId. The array order fixes the tab order, and the arrays
        // in selectTab must keep that same order.
        final Fragment[] fragments = {DisTopicDefaultFragment.newInstance(topicId),
                DisTopicPraiseFragment.newInstance(topicId), DisTopicCommentFragment.newInstance(topicId),
                DisTopicRewardFragment.newInstance(topicId)};
        // A limit equal to the page count keeps all four pages alive once they are built, so
        // swiping back does not rebuild a tab's view.
        disTopicViewpager.setOffscreenPageLimit(fragments.length);
        disTopicViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        disTopicViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // "pos" comes back from a post screen through topicIntent; when it is absent it is 0, the
        // newest tab.
        int pos = intent.getIntExtra("pos", 0);
        disTopicViewpager.setCurrentItem(pos);
        // setCurrentItem does not report a page that is already current, so for pos 0 the tab
        // marks would stay unset without this call.
        selectTab(pos);
        // The bar's title shows once the topic header has scrolled away.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when the bar is fully open down to minus the scroll
                // range when it is fully collapsed. With a range of 300, only an offset of -300
                // shows the title; -299 still hides it.
                boolean collapsed = -verticalOffset >= appBarLayout.getTotalScrollRange();
                // INVISIBLE rather than GONE keeps the title's space, so the toolbar layout does
                // not shift when the title appears.
                tvTopicDetailTitle.setVisibility(collapsed ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // Called after the pager is set up; the header and the toolbar title stay empty until the
        // answer comes.
        loadTopic();
    }

    private void loadTopic() {
        // An error goes to showErrorMessage and leaves the header empty; a topic goes to
        // showTopic. The Subscription is kept so onDestroy can cancel it.
        mSubscription = ServiceManager.getService(DiscoverService.class).getTopicById(topicId)
                .compose(RxJavaUtil.<Topic>applySchedulersAndHandleError())
                .subscribe(new Observer<Topic>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(Topic topic) {
                        showTopic(topic);
                    }
                });
    }

    /**
     * The title is wrapped in hash marks, so "Safety" shows as "#Safety#" in both the toolbar and
     * the header; a null colleague count shows as 0.
     */
    void showTopic(Topic topic) {
        topicTitle = topic.getTitle();
        String title = "#" + topicTitle + "#";
        tvTopicDetailTitle.setText(title);
        disTopicDetailTitle.setText(title);
        long count = topic.getColleagueCnt() == null ? 0 : topic.getColleagueCnt();
        disTopicDetailColleagueCount.setText(getString(R.string.dis_topic_colleague_count, count));
    }

    /**
     * Marks the tab at position and shows only its underline; every other tab is unmarked and its
     * underline hidden. A position outside 0..3 leaves all four unmarked.
     */
    private void selectTab(int position) {
        TextView[] tabs = {disTopicDefault, disTopicPraise, disTopicComment, disTopicReward};
        ImageView[] lines = {disTopicDetailDefaultLine, disTopicPraiseLine, disTopicCommentLine, disTopicRewardLine};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            lines[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Tab taps only move the pager, and the page-change listener then calls selectTab. Tapping the
     * tab already shown changes nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopicDetailBack:
                finish();
                break;
            case R.id.ivTopicDetailRelease:
                showReleaseMenu();
                break;
            case R.id.dis_topic_default:
                disTopicViewpager.setCurrentItem(0);
                break;
            case R.id.dis_topic_praise:
                disTopicViewpager.setCurrentItem(1);
                break;
            case R.id.dis_topic_comment:
                disTopicViewpager.setCurrentItem(2);
                break;
            case R.id.dis_topic_reward:
                disTopicViewpager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    /**
     * Posts under this topic: a text post or an audio course. Both carry the topic and the tab to
     * come back to.
     */
    private void showReleaseMenu() {
        // Only the text and audio options stay; the camera, album and short video options are
        // hidden after the dialog is shown.
        final DisMenuDialog menuDialog = new DisMenuDialog(this);
        menuDialog.show();
        menuDialog.dis_camera_tv.setVisibility(View.GONE);
        menuDialog.dia_alum_tv.setVisibility(View.GONE);
        menuDialog.dia_short_video_tv.setVisibility(View.GONE);
        menuDialog.dis_text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = topicIntent(DisColleagueSendActivity.class);
                intent.putExtra("FROM", FROM_TOPIC);
                startActivity(intent);
                menuDialog.dismiss();
            }
        });
        menuDialog.dis_audio_micro_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage and microphone permissions must all be granted. When the check fails,
                // nothing starts and the menu stays open.
                if (PermissionUtil.hasPermissionsGranted(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                        DisTopicDetailActivity.this)) {
                    Intent intent = topicIntent(UgcAudioMicroMakeActivity.class);
                    intent.putExtra("ENTER_FROM", FROM_TOPIC);
                    startActivity(intent);
                    menuDialog.dismiss();
                }
            }
        });
        menuDialog.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.dismiss();
            }
        });
    }

    /**
     * Every post screen gets these extras: the title (null if the topic has not loaded), the
     * topicId and the tab now shown, which comes back as "pos" to reopen this screen on that tab.
     */
    private Intent topicIntent(Class<?> target) {
        Intent intent = new Intent(this, target);
        intent.putExtra("topic", topicTitle);
        intent.putExtra("topicId", topicId);
        intent.putExtra("pos", disTopicViewpager.getCurrentItem());
        return intent;
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a late answer from reaching showTopic after the views are gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
