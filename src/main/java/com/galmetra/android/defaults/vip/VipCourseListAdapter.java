/*
 * Pages VIP courses from the service into the list and renders each row with a title, an optional
 * description, an image and a delete button. updateData starts a worker thread that calls loadData
 * with the page from getPage, turns an empty result into null and posts it to the inherited load
 * handler tagged reloadData or appendData. The delete button asks for confirmation in a dialog,
 * then hands the course to the owning activity's deleteCourse. A non-first load is dropped while
 * the loading flag is set.
 */
package com.galmetra.android.defaults.vip;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.widget.TbcShowDialog;
import com.galmetra.android.defaults.vip.api.VipCourseService;
import com.galmetra.android.defaults.vip.domain.VipCourseInfo;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class VipCourseListAdapter extends BaseListViewAdapter<VipCourseInfo> {
    private VipCourseListActivity mContext;

    public VipCourseListAdapter(TbcListView listView, VipCourseListActivity vipCourseListActivity) {
        super(listView);
        mContext = vipCourseListActivity;
    }

    @Override
    public Page<VipCourseInfo> loadData(Page<VipCourseInfo> page) {
        // Each request asks for 10 rows and clears any rows left on the page object before it is
        // sent.
        page.setPageSize(10);
        page.setRows(null);
        Page<VipCourseInfo> result = null;
        try {
            // The call runs through execute() on the calling thread, and updateData invokes this
            // method from a worker thread.
            ResponseModel<Page<VipCourseInfo>> responseModel = ServiceManager.getCallService(VipCourseService.class)
                    .getVipCourseList(page, "ALL").execute().body();
            if (null != responseModel) {
                // Only a SUCCESS code with at least one row yields a page. A non-success code is
                // logged with the server message, and a null body, an empty page or an exception
                // all return null.
                if (responseModel.getCode() == AppErrorCode.SUCCESS) {
                    Page<VipCourseInfo> dataPage = responseModel.getResult();
                    if (null != dataPage && null != dataPage.getRows() && dataPage.getRows().size() > 0) {
                        result = dataPage;
                    }
                } else {
                    LogUtil.debug("获取VIP课程列表失败，接口为：getVipCourseList", responseModel.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("获取VIP课程列表失败，接口为：getVipCourseList", e);
        }
        return result;
    }

    /**
     * Caches the row's views in its tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView vip_course_list_title;
        TextView vip_course_list_desc;
        ImageView vip_course_list_img;
        ImageView vip_course_list_delete;
    }


    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the item layout's root layout params are ignored.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vip_course_list_item, null, false);
            holder.vip_course_list_title = (TextView) convertView.findViewById(R.id.vip_course_list_title);
            holder.vip_course_list_desc = (TextView) convertView.findViewById(R.id.vip_course_list_desc);
            holder.vip_course_list_img = (ImageView) convertView.findViewById(R.id.vip_course_list_img);
            holder.vip_course_list_delete = (ImageView) convertView.findViewById(R.id.vip_course_list_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // itemList is the inherited row list, indexed directly by position.
        VipCourseInfo vipCourseInfo = itemList.get(position);
        bindHolder(holder, vipCourseInfo);
        return convertView;
    }

    private void bindHolder(ViewHolder holder, final VipCourseInfo vipCourseInfo) {
        // getGoodsTitle must not be null here because it is trimmed.
        holder.vip_course_list_title.setText(vipCourseInfo.getGoodsTitle().trim());
        holder.vip_course_list_desc.setText(vipCourseInfo.getIntroduce());
        // The description collapses when its text is null or empty, so rows without one take no
        // space.
        holder.vip_course_list_desc.setVisibility(TextUtils.isEmpty(vipCourseInfo.getIntroduce()) ? View.GONE : View.VISIBLE);
        // Glide keeps both source and transformed images in the disk cache and shows
        // vip_course_list_default_img if loading fails.
        Glide.with(mContext).load(vipCourseInfo.getGoodsPic()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.vip_course_list_default_img)).into(holder.vip_course_list_img);
        // The listener is set again on every bind, so a recycled row deletes the course it shows
        // now, not the one it showed before.
        holder.vip_course_list_delete.setOnClickListener(v -> {
            final TbcShowDialog dialog = new TbcShowDialog(mContext, "确认删除该VIP课程吗？", ResourcesUtils.getString(R.string.ok));
            dialog.show();
            // Confirming dismisses the dialog before deleteCourse starts the removal, while
            // cancelling only dismisses it.
            dialog.deleteTv.setOnClickListener(deleteView -> {
                dialog.dismiss();
                mContext.deleteCourse(vipCourseInfo);
            });
            dialog.canDialog.setOnClickListener(cancelView -> dialog.dismiss());
        });
    }

    @Override
    public void updateData(final boolean isFirst) {
        // A follow-up page request is ignored while a load runs, but a first load always proceeds
        // and sets the flag again.
        if (loading && !isFirst) {
            return;
        }
        loading = true;
        if (isFirst) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(listView.footerView);
            }
            listView.updateState(TbcListView.State.LOADING);
        }
        // The fetch runs on a plain thread because loadData runs its call on the calling thread,
        // and the result comes back through a Message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                Page<VipCourseInfo> page = loadData(getPage(isFirst));
                // An empty page is reported to the handler as no data
                if (page == null || page.getRows() == null || page.getRows().size() == 0) {
                    page = null;
                }
                msg.obj = page;
                // The message type tells the handler whether this was a first load (reloadData) or
                // a later page (appendData).
                msg.what = isFirst ? reloadData : appendData;
                getLoadDataHandler().sendMessage(msg);
            }
        }).start();

    }

    @Override
    protected void updateMainView(Message msg) {

    }
}
