/*
 * Model layer for the colleague circle screens: each public method issues one call to
 * DiscoverService (or to ElsService for courses) through ServiceManager, runs it with RxJavaUtil's
 * shared scheduling and error handling, and reports success back to the CirclePresenter given at
 * construction. Most calls store their subscription in the inherited mSubscription, which replaces
 * the reference stored before, so only the latest request is held there. Failures are mostly
 * swallowed; only the detail lookup logs the error and the reward call shows a toast. Comment
 * creation also builds the local ColleagueComment that the presenter receives, using the id the
 * server returns.
 */
package com.galmetra.android.defaults.dis.model;

import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.domain.RewardInfo;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleDetailActivity;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.me.domain.UserStatistics;
import com.galmetra.android.mc.util.DateUtil;

import java.util.Date;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class CircleModel extends BaseMVPModel {
    /**
     * Receives every success callback; it is set once by the constructor and never replaced.
     */
    private CirclePresenter mCirclePresenter;
    /**
     * Signed URL from the latest background upload; it is written inside the flatMap of
     * uploadCustomBg and read in onNext once the save call has succeeded.
     */
    String imgUrl;

    public CircleModel(CirclePresenter mCirclePresenter) {
        this.mCirclePresenter = mCirclePresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * Fetches the full post by id and, on success, opens the detail screen; flag is forwarded
     * unchanged as the "FROM" extra. Errors are only logged under the "CircleDetail" tag, so
     * nothing opens on failure.
     */
    public void getColleagueDetail(final String messageId, final Context context, final String flag) {
        mSubscription = ServiceManager.getService(DiscoverService.class).getColleagueDetail(messageId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<WorkmateCircleItem>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.error("CircleDetail", e);
                    }

                    @Override
                    public void onNext(WorkmateCircleItem workmateCircleItem) {
                        getColleagueDetailSuccess(workmateCircleItem, context, flag);
                    }
                });
    }

    public void getColleagueDetailSuccess(WorkmateCircleItem item, Context context, String flag) {
        // Precondition: context should be an Activity, because this intent sets no
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from another
        // kind of context.
        Intent intent = new Intent(context, DisWorkCircleDetailActivity.class);
        intent.putExtra("workmateCircleItem", item);
        intent.putExtra("FROM",flag);
        context.startActivity(intent);
    }


    /**
     * Clears all promotion messages at once and reports this through the same callback used for
     * single deletions, passing the literal "all" where a message id would go.
     */
    public void emptyAllPromoteMsg() {
        mSubscription = ServiceManager.getService(DiscoverService.class).emptyAllPromoteMsg()
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mCirclePresenter.deleteCircleSuccess("all");
                    }
                });
    }

    /**
     * Removes one comment message on the server and reports msgId back; errors are ignored, so the
     * presenter hears nothing when the call fails.
     */
    public void fakeDeleteCommentMsg(final String msgId) {
        mSubscription = ServiceManager.getService(DiscoverService.class).fakeDeleteCommentMsg(msgId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mCirclePresenter.deleteCircleSuccess(msgId);
                    }
                });

    }

    /**
     * Looks up a user's profile; a null body is dropped rather than forwarded.
     */
    public void getMessageUserDetail(String userId) {
        mSubscription = ServiceManager.getService(DiscoverService.class).getMessageUserDetail(userId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (userInfo != null) {
                            mCirclePresenter.getMessageUserDetailSuccess(userInfo);
                        }
                    }
                });

    }


    /**
     * Loads the unread-count summary as a ColleagueComment; only a non-null result reaches the
     * presenter.
     */
    public void getUnreadCountFace() {
        mSubscription = ServiceManager.getService(DiscoverService.class).getUnreadCountFace(false)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<ColleagueComment>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ColleagueComment colleagueComment) {
                        if (colleagueComment != null) {
                            mCirclePresenter.getUnreadCountFaceSuccess(colleagueComment);
                        }
                    }
                });

    }

    /**
     * optType chooses the presenter callback once the server answers: exactly "AGREE" leads to
     * addFavortSuccess, and any other value leads to deleteFavortSuccess with favortId.
     * circlePosition and favortId are never sent to the server; they only tell the presenter which
     * row and which entry to update.
     */
    public void agreeOrCancelMsg(final String msgId, final String optType, final int circlePosition, final String favortId) {
        mSubscription = ServiceManager.getService(DiscoverService.class).agreeOrCancelMsg(msgId, optType)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        if ("AGREE".equals(optType)){
                            mCirclePresenter.addFavortSuccess(circlePosition);
                        }else {
                            mCirclePresenter.deleteFavortSuccess(circlePosition, favortId);
                        }
                    }
                });

    }

    /**
     * Only a true response counts as a deletion; false leaves the presenter untouched.
     */
    public void fakeDeleteMessage(final String msgId) {
        mSubscription = ServiceManager.getService(DiscoverService.class).fakeDeleteMessage(msgId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            mCirclePresenter.deleteCircleSuccess(msgId);
                        }
                    }
                });

    }

    /**
     * Sends the reward, then gives the presenter the person count from the returned item. The
     * remaining coin balance is computed here rather than fetched: with coinAmount 100 and
     * rewardAmount 20 the presenter is told 80, so rewardInfo must hold the balance as it stood
     * before this reward.
     */
    public void imReward(final RewardInfo rewardInfo, final int position) {
        mSubscription = ServiceManager.getService(DiscoverService.class).imReward(rewardInfo)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<WorkmateCircleItem>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ActivityUtils.showShortToast(MainApplication.getContext(), "打赏失败");
                    }

                    @Override
                    public void onNext(WorkmateCircleItem workmateCircleItem) {
                        mCirclePresenter.imRewardSuccess(workmateCircleItem.getPersons(),
                                rewardInfo.getRewardAmount(), position);
                        //更新可用金币
                        mCirclePresenter.setCanUseCoinAmount(
                                rewardInfo.getCoinAmount().intValue() - rewardInfo.getRewardAmount());
                    }
                });

    }

    /**
     * Reads the statistics of the user from MainApplication.getUserId_2() and forwards only the
     * coin amount, dropping a null response.
     */
    public void getUserScoreInfo() {
        mSubscription = ServiceManager.getService(DiscoverService.class)
                .getUserStatisticsNew(MainApplication.getUserId_2())
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<UserStatistics>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UserStatistics userStatistics) {
                        if (userStatistics != null) {
                            mCirclePresenter.getUserScoreInfoSuccess(userStatistics.getCoinAmount());
                        }
                    }
                });
    }

    /**
     * Deletes a comment by its id; circlePosition is not sent and only tells the presenter which
     * post to update.
     */
    public void deleteComment(final int circlePosition, final String commentId) {
        mSubscription = ServiceManager.getService(DiscoverService.class).deleteComment(commentId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mCirclePresenter.deleteCommentSuccess(circlePosition, commentId);
                    }
                });

    }


    /**
     * Builds the request body from config.commentType: PUBLIC sends messageId and content, while
     * REPLY also sends the id of the comment being answered, taken from config.replyUser.
     */
    public void addMessageComment(final String messageId, final CommentConfig config,
                                  final String content) {
        Observable<ResponseModel<String>> observable = null;
        DiscoverService service = ServiceManager.getService(DiscoverService.class);
        if (config.commentType == CommentConfig.Type.PUBLIC) {
            ColleagueComment colleagueShareMsg = new ColleagueComment();
            colleagueShareMsg.setMessageId(messageId);
            colleagueShareMsg.setContent(content);
            observable = service.addMessageComment(colleagueShareMsg);
        } else if (config.commentType == CommentConfig.Type.REPLY) {
            ColleagueComment colleagueShareMsg = new ColleagueComment();
            colleagueShareMsg.setMessageId(messageId);
            colleagueShareMsg.setOriginalCommentId(
                    config.replyUser.getCommentId());
            colleagueShareMsg.setContent(content);
            observable = service.addMessageComment(colleagueShareMsg);
        }

        // A single subscription covers both comment types; the branches above only decide what the
        // request body holds.
        mSubscription = observable
                .compose(RxJavaUtil.applySchedulersAndHandleError()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String commentId) {
                // The server answers with the new comment's id, which is stamped on a locally
                // built comment so that the presenter can show it without reloading the post.
                ColleagueComment comment;
                if (config.commentType == CommentConfig.Type.PUBLIC) {
                    comment = createPublicComment(content, commentId);
                } else {
                    comment = createReplyComment(config, content, commentId);
                }
                mCirclePresenter.addMessageCommentSuccess(config, comment);
            }
        });
    }

    /**
     * Builds the comment as the current user has just posted it: content, the id from the server,
     * the current time through DateUtil, and the face URL and nickname from
     * MainApplication.getUserInfo(). commentIsMy is set to the string "true", not to a boolean.
     */
    public static ColleagueComment createPublicComment(String content, String commentId) {
        ColleagueComment mesCommentItem = new ColleagueComment();
        mesCommentItem.setContent(content);
        mesCommentItem.setCommentIsMy("true");
        mesCommentItem.setCommentId(commentId);
        mesCommentItem.setCreateTime(DateUtil.dateToLong(new Date()));
        mesCommentItem.setFaceUrl(MainApplication.getUserInfo().getFaceUrl());
        mesCommentItem.setNickName(MainApplication.getUserInfo().getNickName());
        return mesCommentItem;
    }

    /**
     * Sets the same fields as createPublicComment plus orgNickName, the nickname of the replied-to
     * user taken from config.replyUser; the original comment id is not set on this local copy.
     */
    public static ColleagueComment createReplyComment(CommentConfig config, String replyContent, String commentId) {
        ColleagueComment mesCommentItem = new ColleagueComment();
        mesCommentItem.setContent(replyContent);
        mesCommentItem.setCommentIsMy("true");
        mesCommentItem.setCommentId(commentId);
        mesCommentItem.setCreateTime(DateUtil.dateToLong(new Date()));
        mesCommentItem.setFaceUrl(MainApplication.getUserInfo().getFaceUrl());
        mesCommentItem.setNickName(MainApplication.getUserInfo().getNickName());
        mesCommentItem.setOrgNickName(config.replyUser.getNickName());
        return mesCommentItem;
    }

    /**
     * Two steps are chained with flatMap: the file is uploaded and its signed URL kept in imgUrl,
     * then its stored file id is saved as the circle background, and onNext passes the kept URL to
     * the presenter. The save call gets applySchedulersAndHandleError inside the flatMap, while
     * the chain as a whole uses applySchedulers. Unlike the other calls, this subscription is not
     * assigned to mSubscription.
     */
    public void uploadCustomBg(String filePath) {
        FileUploadUtil.uploadFileAndGetResult(filePath, true)
                .flatMap(new Func1<FileUploadResult, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(FileUploadResult result) {
                        // Has to be set before the save call resolves, because the save response
                        // is Void and onNext reads the URL from this field instead.
                        imgUrl = result.getSignedUrl();
                        return ServiceManager.getService(DiscoverService.class).saveColleagueBgImg(result.getStoredFileId())
                                .compose(RxJavaUtil.applySchedulersAndHandleError());
                    }
                })
                .compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mCirclePresenter.upBackGroundImgSuccess(imgUrl);
                    }
                });
    }

    /**
     * Loads a course by id from ElsService and passes it to the presenter; failures are silent.
     */
    public void gotoElsDetail(String courseId) {
        mSubscription = ServiceManager.getService(ElsService.class).getCourseByIdForApp(courseId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<ElsCourseInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ElsCourseInfo elsCourseInfo) {
                        mCirclePresenter.gotoElsDetailSuccess(elsCourseInfo);
                    }
                });


    }
}
