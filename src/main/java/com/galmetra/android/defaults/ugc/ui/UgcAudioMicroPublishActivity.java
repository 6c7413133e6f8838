/*
 * Lets the user add a caption to a dubbed audio piece and publish it. initData copies the Intent
 * extras into fields before initView reads them to prefill the editor, insert the starting topic
 * and load the cover. While typing, a watcher reformats '#' topic text and keeps a character
 * counter. A typed '#' or a tap on the topic area opens a topic search, and onActivityResult
 * inserts the chosen topic at the cursor. Send parses the JSON list of AudioMicroRel items and
 * hands it to the presenter, which calls back onPublishSuccess to route the user on.
 */
package com.galmetra.android.defaults.ugc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.reflect.TypeToken;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.ui.DisSearchTopicActivity;
import com.galmetra.android.defaults.dis.ui.DisTopicDetailActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleActivity;
import com.galmetra.android.defaults.dis.util.TopicUtils;
import com.galmetra.android.defaults.live.util.RoundImageView;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.defaults.ugc.domain.OpenColleagueMessage;
import com.galmetra.android.defaults.ugc.presenter.UgcAudioMicroPublishPresenter;
import com.galmetra.android.defaults.ugc.view.UgcAudioMicroPublishView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.lib.base.bean.EventIndex2Community;
import com.galmetra.lib.base.bean.EventToggleTab;
import com.galmetra.lib.base.bean.TabInfoBean;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;
import com.galmetra.lib.base.utils.ResUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UgcAudioMicroPublishActivity extends BaseMVPActivity<UgcAudioMicroPublishPresenter> implements
    UgcAudioMicroPublishView {

  @BindView(R.id.etCommunityReleaseContent)
  EditText etCommunityReleaseContent;
  @BindView(R.id.tvCommunityReleaseWordCount)
  TextView tvCommunityReleaseWordCount;
  @BindView(R.id.ivCommunityReleaseMicroAudioCover)
  RoundImageView ivCommunityReleaseMicroAudioCover;
  @BindView(R.id.rlCommunityReleaseMicroAudioLayout)
  RelativeLayout rlCommunityReleaseMicroAudioLayout;

  /**
   * Only the counter uses this limit; longer input is still accepted, and the counter shows the
   * overrun as a negative number.
   */
  private final int WORD_COUNT_MAX_LENGTH = 300;
  //配音封面的形成路径
  private String mFruitCoverPath;
  //生成列表的json数据
  private String mMakeRelListJson;
  private int pos;
  private String from;
  private String topicContent;
  private String mTopicId;
  private String messageContent;
  private String bizCommunity;
  private String messageId;
  private String referId;
  /**
   * True when the topic search was opened from the topic button, false when it was opened by
   * typing '#'; updateTopicText reads it to decide whether to add a leading '#', then resets it to
   * true.
   */
  private boolean isClickAddTopic = true;

  /**
   * Request code that onActivityResult matches to recognise a topic search result.
   */
  private final int TOPIC_REQUEST_CODE = 1011;

  @Override
  protected UgcAudioMicroPublishPresenter initPresenter() {
    return new UgcAudioMicroPublishPresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dis_colleague_send);
    // initData must come first because initView reads messageContent, topicContent and
    // mFruitCoverPath.
    initData();
    initView();
  }

  private void initData() {
    Intent intent = getIntent();
    mFruitCoverPath = intent.getStringExtra("ugc_cover_path");
    mMakeRelListJson = intent.getStringExtra("graphic_list");
    topicContent = intent.getStringExtra("topic");
    mTopicId = intent.getStringExtra("topicId");
    pos = intent.getIntExtra("pos", 0);
    from = intent.getStringExtra("ENTER_FROM");
    // A missing extra becomes an empty string rather than null.
    bizCommunity = intent.getStringExtra("IS_FROM_BIZ_COMMUNITY")==null?"":intent.getStringExtra("IS_FROM_BIZ_COMMUNITY");
    messageContent =  intent.getStringExtra("messageContent");
    messageId = intent.getStringExtra("COMMUNITY_SEND_MESSAGE_ID");
    referId = intent.getStringExtra("COMMUNITY_SEND_REFER_ID");

  }

  private void initView() {
    rlCommunityReleaseMicroAudioLayout.setVisibility(View.VISIBLE);
    etCommunityReleaseContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Takes only the newly inserted characters. Typing '#' after "hi" gives start 2, before 0,
        // count 1, so text is "#" and the search opens; pasting "#a" yields "#a" and does not.
        String text = s.subSequence(start, start + count).toString();
        if (before == 0 && "#".equals(text)) {
          addTopic(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Detaches itself so the setText below does not re-enter this callback; it is attached
        // again at the end.
        etCommunityReleaseContent.removeTextChangedListener(this);
        int tempSelection = etCommunityReleaseContent.getSelectionStart();

        int editSize = s.length();
        if (editSize == 0) {
          tvCommunityReleaseWordCount.setVisibility(View.GONE);
        } else if (editSize > WORD_COUNT_MAX_LENGTH) {
          tvCommunityReleaseWordCount.setVisibility(View.VISIBLE);
          tvCommunityReleaseWordCount.setText("" + (WORD_COUNT_MAX_LENGTH - editSize));
          tvCommunityReleaseWordCount.setTextColor(getResources().getColor(
              R.color.color_FD3259));
        } else {
          tvCommunityReleaseWordCount.setVisibility(View.VISIBLE);
          tvCommunityReleaseWordCount.setText(ResUtils.INSTANCE.getString(R.string.els_comment_remain_input_count,editSize,WORD_COUNT_MAX_LENGTH));
          tvCommunityReleaseWordCount.setTextColor(getResources().getColor(
              R.color.praise_item));
        }
        String str = s.toString();
        // Any '#' makes the whole text be rebuilt with topic colouring, and setText moves the
        // cursor, so it is restored to where it was, or to the end when it was at 0.
        if(str.contains("#")) {
          CharSequence c = TopicUtils.formatTopicText(str, ResUtils.INSTANCE.getColor(R.color.blue_link), ResUtils.INSTANCE.getColor(R.color.black));
          etCommunityReleaseContent.setText(c);
          etCommunityReleaseContent
              .setSelection(tempSelection == 0 ? c.length() : tempSelection);
        }
        etCommunityReleaseContent.addTextChangedListener(this);
      }
    });

    // The watcher is already attached, so a prefilled message also gets counted and coloured.
    if (!StringUtils.isBlank(messageContent)) {
      etCommunityReleaseContent.setText(messageContent);
    }
    // Inserts the topic passed in the Intent, if any, at the cursor.
    updateTopicText();
    //配音视频封面的展示
    Glide.with(this).load(mFruitCoverPath)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(ivCommunityReleaseMicroAudioCover);
    //点击配音封面跳转到配音预览
    rlCommunityReleaseMicroAudioLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(UgcAudioMicroPublishActivity.this,
            UgcVoicePreviewActivity.class);
        // The preview screen receives the same JSON list that publishing uses.
        intent.putExtra("graphic_list", mMakeRelListJson);
        startActivity(intent);
      }
    });
  }

  private void updateTopicText() {
    // Inserts the topic at the cursor and moves the cursor past it. With topic "abc", cursor 5 and
    // the button path, "#abc#" is inserted and the cursor goes to 5+3+2 = 10. On the '#' path the
    // user's '#' is already there, so only "abc#" is added and the offset is +1. Math.min keeps
    // the cursor inside the text.
    if (!com.blankj.utilcode.util.StringUtils.isEmpty(topicContent)) {
      int tempSelection = etCommunityReleaseContent.getSelectionStart();

      Editable editable = etCommunityReleaseContent.getText().insert(tempSelection,
          (isClickAddTopic ? "#" : "") +
              topicContent + "#");
      etCommunityReleaseContent.setText(editable);
      tempSelection = tempSelection + topicContent.length() + (isClickAddTopic ? 2 : 1);
      etCommunityReleaseContent
          .setSelection(Math.min(tempSelection, etCommunityReleaseContent.length()));
    }
    // Resets to the button default, including when no topic was inserted.
    isClickAddTopic = true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or empty result leaves the current topic and topic id unchanged.
    if (resultCode == RESULT_CANCELED) {
      return;
    }
    if (data == null) {
      return;
    }
    if (requestCode == TOPIC_REQUEST_CODE) {
      topicContent = data.getStringExtra("topic");
      mTopicId = data.getStringExtra("topicId");
      updateTopicText();
    }
  }


  @Override
  public void onBackPressedSupport() {
    super.onBackPressedSupport();
  }

  @Override
  public void onPublishSuccess() {

    // The toast wording depends on whether the authorize function is released.
    if (FunctionReleaseUtils.isReleaseFunction(FunctionName.AUTHORIZE_FUNCTION)) {
      showToast(ResourcesUtils.getString(R.string.discover_colleague_verify_submit_success));
    } else {
      showToast(ResourcesUtils.getString(R.string.discover_colleague_send_success));
    }
    // If either circle screen is already in the back stack, CLEAR_TOP returns to that instance and
    // removes the screens above it. Arriving from COLLEAGUE_CIRCLE_TOPIC routes to the topic
    // detail with the topic id, a new-content flag and the list position that came in with this
    // screen.
    if (ActivityUtils.isActivityExistsInStack(DisTopicDetailActivity.class) || ActivityUtils
        .isActivityExistsInStack(DisWorkCircleActivity.class)) {
      Intent i = new Intent();
      if ("COLLEAGUE_CIRCLE_TOPIC".equals(from)) {
        i.setClass(this, DisTopicDetailActivity.class);
        i.putExtra("topicId", mTopicId);
        i.putExtra("hasNew", true);
        i.putExtra("pos", pos);
      } else {
        i.setClass(this, DisWorkCircleActivity.class);
      }
      i.putExtra("TASK_SEND_COLLEAGUE_CIRCLE", true);
      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(i);
      finish();
    } else {
      // Otherwise the main index activity class is resolved through a CC component call. After
      // starting it, two events ask for the discover tab and the community view.
      Class mainIndex = CC.obtainBuilder("biz_index")
          .setActionName("index_intent_index_tab_activity")
          .build().call()
          .getDataItemWithNoKey();
      Intent i = new Intent(mContext, mainIndex);
      startActivity(i);
      EventBus.getDefault().post(new EventToggleTab(TabInfoBean.TabType.DISCOVER));
      EventBus.getDefault().post(new EventIndex2Community());
    }

  }

  @OnClick({R.id.ivCommunityReleaseBack, R.id.tvCommunityReleaseSend, R.id.flCommunityReleaseTopic})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ivCommunityReleaseBack://退出
        onBackPressedSupport();
        break;
      case R.id.flCommunityReleaseTopic:
        addTopic(true);
        break;
      case R.id.tvCommunityReleaseSend://发布
        // A second tap within the fast-click window is ignored.
        if (TbcFastClickUtil.isFastDoubleClick()) {
          return;
        }
        //新建集合类
        Type mmParType = new TypeToken<List<AudioMicroRel>>() {
        }.getType();
        //转化为实体类
        List<AudioMicroRel> audioMicroRels = GsonUtils
            .fromJson(mMakeRelListJson, mmParType);
        // An empty parsed list sends nothing.
        if (ObjectUtils.isNotEmpty(audioMicroRels)) {
          //获取输入的文字内容
          String content = etCommunityReleaseContent.getText().toString();
          // The check is on the raw JSON string. If it contains "http", the existing message is
          // updated using messageId, referId, the caption and the type "AUDIO_COURSE", and no
          // topic is passed. Otherwise the items are saved and shared together with the topic text
          // and id.
          if (mMakeRelListJson.contains("http")) {
            mPresenter.updateColleagueAndStatus(
                new OpenColleagueMessage(etCommunityReleaseContent.getText().toString(), messageId,
                    "AUDIO_COURSE", null,
                    referId));
          } else {
            mPresenter.saveAndShare(audioMicroRels,
                content, topicContent, mTopicId);
          }
        }
        break;
    }
  }

  private void addTopic(boolean needAddTopic) {
    // Stored before launching so updateTopicText, run later from onActivityResult, knows which
    // path opened the search.
    isClickAddTopic = needAddTopic;
    Intent intent = new Intent(this, DisSearchTopicActivity.class);
    startActivityForResult(intent, TOPIC_REQUEST_CODE);
  }

}
