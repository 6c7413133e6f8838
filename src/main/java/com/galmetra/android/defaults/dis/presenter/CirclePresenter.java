/*
 * Presenter for the workmate circle screen that relays view actions to CircleModel and relays the
 * results back to DisCircleContract.View. Action methods such as deleteCircle, addFavort or
 * imReward only call the model. The model, created in initModel with this presenter, later calls
 * the matching ...Success method, which pushes the result into the view. The row index
 * circlePosition travels through the model and back so the view can update that row. The presenter
 * also caches the user's usable coin amount and can report it to a registered Handler.
 */
package com.galmetra.android.defaults.dis.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.domain.RewardInfo;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.model.CircleModel;
import com.galmetra.android.defaults.dis.view.DisCircleContract;
import com.galmetra.android.mc.comp.listview.Page;

public class CirclePresenter<T> extends BaseMVPPresenter<DisCircleContract.View, CircleModel> implements DisCircleContract.Presenter<T>{

    /**
     * Last coin amount reported by the model through getUserScoreInfoSuccess; it is 0 until then.
     */
    private int canUseCoinAmount = 0;
    /**
     * Handler registered by getCanUseCoinAmount(Handler); it is null until then and keeps
     * receiving score updates until another handler replaces it.
     */
    private Handler mHandler;

    public CirclePresenter(DisCircleContract.View view){

        attachView(view);
    }

    public int getCanUseCoinAmount() {
        return canUseCoinAmount;
    }

    /**
     * Registers the handler for later score results as a side effect and returns the amount cached
     * now, which is still 0 if no score result has arrived yet.
     */
    public int getCanUseCoinAmount(Handler handler) {
        this.mHandler = handler;
        return canUseCoinAmount;
    }

    public void setCanUseCoinAmount(int canUseCoinAmount) {
        this.canUseCoinAmount = canUseCoinAmount;
    }
    /**
     * Only forwards to the view, with the arguments in the view's order; no model call is made.
     */
    @Override
    public void loadData(Page<T> page,boolean updateBack) {
        if(mView!=null){
            mView.update2loadData(updateBack,page);
        }
    }

    public void getColleagueDetail(String messageId,Context context,String type){
        mModel.getColleagueDetail(messageId,context,type);
    }


    public void getUnreadCountFace(){
        mModel.getUnreadCountFace();
    }

    public void getMessageUserDetail(String userId){
        mModel.getMessageUserDetail(userId);
    }
    public void getMessageUserDetailSuccess(UserInfo userInfo){

        mView.update2MessageUserDetail(userInfo);
    }

    public void getUnreadCountFaceSuccess(ColleagueComment colleagueComment){
        mView.updateUnRead(colleagueComment);
    }

    @Override
    public void deleteCircle(String msgId) {
        // For "all" the model first empties all promote messages, and fakeDeleteMessage is then
        // still called with "all" as the id; any other id goes only to fakeDeleteMessage.
        if(msgId.equals("all")){
            mModel.emptyAllPromoteMsg();
        }
        mModel.fakeDeleteMessage(msgId);
    }

    public void deleteCircleSuccess(String msgId){
        if(mView!=null){
            mView.update2DeleteCircle(msgId);
        }
    }

    public void deleteMessageCircle(String msgId) {
        mModel.fakeDeleteCommentMsg(msgId);
    }

    @Override
    public void addFavort(WorkmateCircleItem workmateCircleItem, int circlePosition) {
        // Adding sends "AGREE" with a null favort id, since there is no existing favour to name;
        // deleteFavort sends "CANCEL_AGREE" with the id to remove.
        mModel.agreeOrCancelMsg(workmateCircleItem.getMessageId(), "AGREE", circlePosition, null);
    }

    public void addFavortSuccess(int circlePosition){
        mView.update2AddFavorite(circlePosition);
    }

    @Override
    public void deleteFavort(WorkmateCircleItem workmateCircleItem, int circlePosition, String favortId) {
        mModel.agreeOrCancelMsg(workmateCircleItem.getMessageId(), "CANCEL_AGREE", circlePosition, favortId);
    }

    public void deleteFavortSuccess(int circlePosition,String favortId){
        mView.update2DeleteFavort(circlePosition,favortId);
    }

    public void addMessageComment(String messageId,CommentConfig config,String content){
        mModel.addMessageComment(messageId,config,content);
    }

    public void addMessageCommentSuccess(CommentConfig config,ColleagueComment comment){
        // The row to update comes from config.circlePosition, taken from the same config that was
        // passed to addMessageComment.
        mView.update2AddComment(config.circlePosition, comment);
    }

    @Override
    public void deleteComment(int circlePosition, String commentId) {
        mModel.deleteComment(circlePosition,commentId);
    }

    public void deleteCommentSuccess(int circlePosition,String commentId){
        mView.update2DeleteComment(circlePosition, commentId);
    }

    @Override
    public void imReward(RewardInfo info, int circlePosition) {
        mModel.imReward(info, circlePosition);
    }

    public void imRewardSuccess(int circlePosition,int templateId,int rewardCoinAmount){
        mView.updateReward(circlePosition,templateId,rewardCoinAmount);
    }

    @Override
    public void getUserScoreInfo() {
        mModel.getUserScoreInfo();
    }

    @Override
    public void upBackGroundImg(String imgCompressPath) {
        mModel.uploadCustomBg(imgCompressPath);
    }

    public void upBackGroundImgSuccess(String img){
        mView.updateBackgroundBg(img);
    }

    /**
     * Caches the amount and, if a handler is registered, posts it as Message.what; an amount of
     * 120 arrives on the handler's thread as a message with what == 120.
     */
    public void getUserScoreInfoSuccess(int amount) {
        canUseCoinAmount = amount;
        if (mHandler != null) {
            Message message = new Message();
            message.what = canUseCoinAmount;
            mHandler.sendMessage(message);
        }
    }

    public void showEditTextBody(CommentConfig config) {
        if(mView!=null){
            mView.updateEditTextBodyVisible(View.VISIBLE,config);
        }
    }

    public void recycle(){
        // Drops the view; callbacks that check mView for null then do nothing.
        mView = null;
    }

    @Override
    protected CircleModel initModel() {
        // The model gets this presenter so it can call back the ...Success methods.
        return new CircleModel(this);
    }

    public void gotoElsDetail(String courseId) {
        mModel.gotoElsDetail(courseId);
    }

    public void gotoElsDetailSuccess(ElsCourseInfo elsCourseInfo) {
        mView.gotoElsDetail(elsCourseInfo);
    }
}
