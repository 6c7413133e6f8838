/*
 * Collects a caption for a short video passed in the launching intent's bundle, formats the
 * caption's #topics and word count as the user types, and publishes it through the presenter. On
 * send, a video path starting with "http" goes to sendUpdateColleagueAndStatus, whose callback
 * sends with storefileId; any other path goes to uploadShortVideoAndSave, whose callback sends
 * with the returned svideoId. Both paths end in sendColleague, and sendColleagueResult clears the
 * local video directory and routes onward through CC. Topics are requested in addTopic and
 * inserted in onActivityResult, with isClickAddTopic carrying the trigger between those two calls.
 */
package com.galmetra.biz.community.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.content.Intent
import android.view.View

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.galmetra.biz.community.R
import com.galmetra.biz.community.mvp.contract.CommunitySendContract
import com.galmetra.biz.community.mvp.model.bean.OpenColleagueMessage
import com.galmetra.biz.community.mvp.model.bean.SendColleagueBean
import com.galmetra.biz.community.mvp.presenter.CommunitySendPresenter
import com.galmetra.biz.community.utils.TopicUtils
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.bean.EventFinishSVideoAct
import com.galmetra.lib.base.constant.CommonConstant
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.FastClickUtil
import com.galmetra.lib.base.utils.FunctionName
import com.galmetra.lib.base.utils.FunctionReleaseUtils
import com.galmetra.lib.base.utils.MaterialDialogUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.StringFormatUtils

import kotlinx.android.synthetic.main.biz_community_send_activity.*
import org.greenrobot.eventbus.EventBus

class CommunitySendActivity : BaseMvpActivity<CommunitySendPresenter>(), CommunitySendContract.View {
    /**
     * Every intent value below is read lazily from this one bundle, so if the extra is missing all
     * of them are null.
     */
    private val dataBundle: Bundle? by lazy {
        intent.getBundleExtra("COMMUNITY_SEND_INTENT_DATA")
    }
    private val coverPath: String? by lazy {
        dataBundle?.getString("COMMUNITY_SEND_INTENT_DATA_COVER_PATH")
    }
    private val videoPath: String? by lazy {
        dataBundle?.getString("COMMUNITY_SEND_INTENT_DATA_VIDEO_PATH")
    }

    private val storefileId: String? by lazy {
        dataBundle?.getString("COMMUNITY_SEND_STORE_FILE_ID")
    }

    private val stringContent: String? by lazy {
        dataBundle?.getString("COMMUNITY_SEND_INTENT_DATA_STRING")
    }

    private val messageId: String? by lazy {
        dataBundle?.getString("COMMUNITY_SEND_MESSAGE_ID")
    }

    private val referId: String? by lazy {
        dataBundle?.getString("COMMUNITY_SEND_REFER_ID")
    }

    /**
     * True only when both paths are non-empty; when false, initData finishes the activity.
     */
    private val isShortVideo: Boolean by lazy {
        !coverPath.isNullOrEmpty() && !videoPath.isNullOrEmpty()
    }

    /**
     * Set by addTopic and read by updateTopicText: true means the topic came from the topic button
     * and still needs a leading "#", false means the user typed the "#" already.
     */
    private var isClickAddTopic = true


    companion object {
        private const val WORD_COUNT_MAX_LENGTH = 300

        private const val PUBLISH_TYPE = "MICRO_VIDEO"

        /**
         * Only results with this request code and non-null data are treated as a picked topic.
         */
        private const val TOPIC_REQUEST_CODE = 1011
    }

    override fun createPresenter(): CommunitySendPresenter {
        return CommunitySendPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.biz_community_send_activity
    }

    override fun initData() {
        // finish() does not return early, so the event below is posted in both cases.
        if (!isShortVideo) finish()
        EventBus.getDefault().post(EventFinishSVideoAct())
    }

    override fun initView() {
        etCommunityReleaseContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // The watcher detaches itself because the setText below would otherwise re-enter
                // afterTextChanged and recurse; it is re-added at the end.
                etCommunityReleaseContent.removeTextChangedListener(this)
                // The caret is saved first because setText resets the selection.
                val selectionStart = etCommunityReleaseContent.selectionStart
                val wordCount = editable.length
                if (wordCount == 0) {
                    if (!isShortVideo)
                        tvCommunityReleaseSend.alpha = 0.6f
                    tvCommunityReleaseWordCount.visibility = View.GONE
                } else if (wordCount > WORD_COUNT_MAX_LENGTH) {
                    if (!isShortVideo)
                        tvCommunityReleaseSend.alpha = 1f
                    tvCommunityReleaseWordCount.visibility = View.VISIBLE
                    // Over the limit the remainder shows as a negative number in red, e.g. 305
                    // characters display "-5".
                    tvCommunityReleaseWordCount.text = (WORD_COUNT_MAX_LENGTH - wordCount).toString()
                    tvCommunityReleaseWordCount.setTextColor(ResUtils.getColor(R.color.red_remind))
                } else {
                    if (!isShortVideo)
                        tvCommunityReleaseSend.alpha = 1f
                    tvCommunityReleaseWordCount.visibility = View.VISIBLE
                    // E.g. 42 characters display "42/300"; the literal 300 matches
                    // WORD_COUNT_MAX_LENGTH.
                    tvCommunityReleaseWordCount.text = "$wordCount/300"
                    tvCommunityReleaseWordCount.setTextColor(ResUtils.getColor(R.color.gray_9))
                }

                val text = editable.toString()
                // Only text containing "#" is rebuilt with topic colours; setText replaces the
                // whole content, which is why the caret is restored afterwards.
                if (text.contains("#")) {
                    val formatText = TopicUtils.formatTopicText(text,
                            ResUtils.getColor(R.color.blue_link),
                            ResUtils.getColor(R.color.black))
                    etCommunityReleaseContent.setText(formatText)
                    // A caret at 0 is moved to the end of the formatted text; any other saved
                    // position is restored as is.
                    etCommunityReleaseContent.setSelection(if (selectionStart == 0) {
                        formatText.length
                    } else selectionStart)
                }
                etCommunityReleaseContent.addTextChangedListener(this)

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // These are the characters just inserted; only a single typed "#" with nothing
                // replaced opens the topic picker, so pasting "#abc" or replacing text with "#"
                // does not.
                val input = s.subSequence(start, start + count).toString()
                if (before == 0 && "#" == input) {
                    addTopic(false)
                }
            }
        })
        // The watcher is attached before prefilling, so the prefilled text is counted and
        // topic-formatted as well.
        if (stringContent != null) {
            etCommunityReleaseContent.setText(stringContent)
        }

        ImageLoaderUtils.loadImageSkipCache(mContext, ivCommunityReleaseShortVideoCover, coverPath)

        rlCommunityReleaseShortVideoLayout.setOnClickListener {
            CC.obtainBuilder("biz_svideo")
                    .setActionName("svideo_intent_to_play")
                    .setParamWithNoKey(videoPath)
                    .setContext(mContext).build().call()
        }

        ivCommunityReleaseBack.setOnClickListener { onBackPressedSupport() }

        tvCommunityReleaseSend.setOnClickListener {
            // Repeated taps in quick succession are ignored so the content is not sent twice.
            if (FastClickUtil.isFastClick())
                return@setOnClickListener
            KeyboardUtils.hideSoftInput(etCommunityReleaseContent)
            val contentStr = etCommunityReleaseContent.text.toString()
            // The watcher only shows the count, so the limit is enforced here: over 300 characters
            // a dialog is shown and nothing is sent.
            if (contentStr.length > WORD_COUNT_MAX_LENGTH) {
                MaterialDialogUtils(mContext)
                        .message("字数应该在300字以内")
                        .positiveButton(StringFormatUtils.formatColorCharSequence(R.string.okay,
                                R.color.gray_3)) { dialog -> dialog.dismiss() }
                        .show()
            } else {
                //如果是存储库
                if (videoPath?.startsWith("http") == true) {
                    // Remote video: the messageId and referId from the intent are sent along with
                    // the caption.
                    mPresenter.sendUpdateColleagueAndStatus(OpenColleagueMessage(
                            content = contentStr,
                            messageId = messageId,
                            publishType = PUBLISH_TYPE,
                            referId = referId))
                } else {//本地内容，需要走上传流程
                    // Null paths become empty strings.
                    mPresenter.uploadShortVideoAndSave(coverPath ?: "", videoPath ?: "")
                }
            }
        }

        flCommunityReleaseTopic.setOnClickListener { addTopic(true) }
    }

    /**
     * Callback of the remote path; it uses the content handed back by the presenter and
     * storefileId, not the bundle's referId, as the reference.
     */
    override fun sendUpdateColleagueAndStatusResult(contentStr: String?) {
        mPresenter.sendColleague(SendColleagueBean(
                content = contentStr,
                referId = storefileId,
                publishType = PUBLISH_TYPE
        ))
    }

    /**
     * Callback of the upload path; it re-reads the edit field instead of using the text captured
     * at click time, so any edits made during the upload are included.
     */
    override fun uploadShortVideoAndSaveResult(svideoId: String) {
        mPresenter.sendColleague(SendColleagueBean(
                content = etCommunityReleaseContent.text.toString(),
                referId = svideoId,
                publishType = PUBLISH_TYPE
        ))
    }

    /**
     * A failed send does nothing here; on success the toast text depends on whether
     * AUTHORIZE_FUNCTION is released.
     */
    override fun sendColleagueResult(success: Boolean) {
        if (success) {
            if (FunctionReleaseUtils.isReleaseFunction(FunctionName.AUTHORIZE_FUNCTION)) {
                showToast(R.string.biz_community_submit_review)
            } else {
                showToast(R.string.biz_community_send_success)
            }
            FileUtils.delete(CommonConstant.TBC_SVIDEO_DIR)
            val result: CCResult = CC.obtainBuilder("biz_endless")
                    .setActionName("endless_videoisexistsinstack")
                    .setContext(mContext).build().call()
            // Navigates to the endless video screen and stops only when the call succeeds and
            // returns true; a failed call or false falls through to the community provide action.
            if (result.isSuccess) {
                if (result.getDataItemWithNoKey<Boolean>()) {
                    CC.obtainBuilder("biz_endless")
                            .setActionName("endless_intent_endless_video")
                            .setContext(mContext).build().call()
                    return
                }
            }
            CC.obtainBuilder("biz_community_provide")
                    .setActionName("community_intent_after_send_provide")
                    .setContext(mContext).build().call()
        }
    }

    /**
     * Inserts the topic at the caret. With the caret at 5 and topic "news", the button path
     * inserts "#news#" and moves the caret to 5+4+2=11, while the typed path inserts "news#" after
     * the typed "#" and moves it to 5+4+1=10. setText runs the watcher, which reformats the text,
     * and Math.min keeps the final caret within the text length.
     */
    private fun updateTopicText(topicContent: String) {
        // An empty topic, including a missing extra mapped to "" in onActivityResult, leaves the
        // text unchanged.
        if (!topicContent.isNullOrEmpty()) {
            val index = etCommunityReleaseContent.selectionStart
            val editable = etCommunityReleaseContent.text
            val topicSymbols = if (isClickAddTopic) "#" else ""
            editable.insert(index, "$topicSymbols$topicContent#")
            etCommunityReleaseContent.setText(editable)
            val length = index + topicContent.length + if (isClickAddTopic) 2 else 1
            etCommunityReleaseContent.setSelection(
                    Math.min(length, etCommunityReleaseContent.length()))
        }
    }

    private fun addTopic(isClick: Boolean) {
        // The flag is stored before the call so that updateTopicText knows, when the result
        // arrives, whether to add the leading "#".
        isClickAddTopic = isClick
        CC.obtainBuilder("biz_community_provide")
                .setActionName("community_add_topic_provide")
                .setContext(mContext)
                .build()
                .call()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TOPIC_REQUEST_CODE && data != null) {
            updateTopicText(data.getStringExtra("topic") ?: "")
        }
    }
}
