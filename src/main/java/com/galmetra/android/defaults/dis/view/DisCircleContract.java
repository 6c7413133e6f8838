package com.galmetra.android.defaults.dis.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.domain.RewardInfo;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.mc.comp.listview.Page;

/**
 * MVP 契约协议
 */
public interface DisCircleContract {

    /**
     * 接口定义View层需要对用户做的一系列操作（即View中需要写的方法）
     *
     * @param <T> 泛型(T)
     */
    interface View<T> extends BaseMVPView {

        /**
         * 点赞
         */
        void update2AddFavorite(int circlePosition);

        /**
         * 更新评论
         */
        void update2AddComment(int circlePosition, ColleagueComment comment);

        /**
         * 更新详情刷新
         *
         * @param commentConfig 评论置
         */
        void updateEditTextBodyVisible(int circlePosition, CommentConfig commentConfig);

        /**
         * 更新刷新
         */
        void update2loadData(boolean isRefresh, Page<T> listData);

        /**
         * 刷新用户拉取信息
         */
        void update2MessageUserDetail(UserInfo userInfo);

        /**
         * 获取更换背景图
         */
        void updateBackgroundBg(String backgroundPic);

        /**
         * 删除评论
         *
         * @param circlePosition 当前位置
         * @param commentId      评论ID
         */
        void update2DeleteComment(int circlePosition, String commentId);

        /**
         * Keyed by id alone, with no list position, matching Presenter.deleteCircle.
         */
        void update2DeleteCircle(String commentId);

        void update2DeleteFavort(int position, String favortId);

        /**
         * position selects the list item; the status and count are plain ints.
         */
        void updateReward(int position, int applyResultStatus, int rewardNumber);

        void gotoElsDetail(ElsCourseInfo elsCourseInfo);

        void updateUnRead(ColleagueComment message);

        /**
         * The only view method that returns a value. The page passed in and the page returned
         * share the item type T.
         */
        Page<T> loadDataForPage(Page<T> mPage);
    }

    /**
     * Presenter定义
     *
     * @param <T> 泛型
     */
    interface Presenter<T> {
        /**
         * 加载数据
         *
         * @param page      page
         * @param isRefresh is
         */
        void loadData(Page<T> page, boolean isRefresh);

        void getUserScoreInfo();

        /**
         * 添加点赞
         *
         * @param circleItem     实体类
         * @param circlePosition 展示位置
         */
        void addFavort(WorkmateCircleItem circleItem, int circlePosition);

        /**
         * Takes only the message id; unlike deleteFavort and deleteComment, no list position is
         * passed.
         */
        void deleteCircle(String messageId);

        /**
         * 删除点赞
         *
         * @param circleItem     实体类
         * @param circlePosition 展示位置
         * @param favortId       点赞标记
         */
        void deleteFavort(WorkmateCircleItem circleItem, int circlePosition, String favortId);

        /**
         * 删除评论
         *
         * @param circlePosition 当前位置
         * @param commentId      评论ID
         */
        void deleteComment(int circlePosition, String commentId);

        void upBackGroundImg(String backgroundPic);

        /**
         * The list position goes with the reward; the view-side updateReward is also keyed by a
         * position.
         */
        void imReward(RewardInfo rewardInfo, int position);
    }
}
