/*
 * Feeds a paged list view of Exercise rows whose pages come from a caller-supplied onLoadListener.
 * updateData starts a worker thread that asks loadData for the page chosen by getPage, turns an
 * empty result into null and posts it to the base adapter's load handler, tagged reloadData or
 * appendData. getItemView inflates new rows or reuses old ones through a ViewHolder kept in the
 * view tag, and setItemComponent fills each row's name and tip from itemList. The listener has to
 * be set through setOnLoadListener before loading, or every load yields null.
 */
package com.galmetra.android.defaults.exam.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.exam.domain.Exercise;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 练习搜索列表的数据适配
 */
public class ExerSearchListAdapter extends BaseListViewAdapter<Exercise> {

	/**
	 * Supplies one page of exercises for the requested page. It runs on the worker thread started
	 * by updateData, so it may block on I/O but must not touch views. An exception it throws is
	 * printed and the load gives null.
	 */
	public interface onLoadListener {
		Page<Exercise> onLoad(Page<Exercise> page) throws Exception;
	}
	
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Stays null until setOnLoadListener is called; while it is null, loadData returns null and
	 * the handler receives an empty result.
	 */
	private onLoadListener onLoadListener;

	/**
	 * Caches the row's views so a recycled row skips findViewById; it is stored as the row's tag
	 * in getItemView.
	 */
	private class ViewHolder {
		TextView nameTv;
		TextView tipTv;
		LinearLayout itemLayout;
	}

	public ExerSearchListAdapter(TbcListView listView, Context context) {
		super(listView);
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	protected void updateMainView(Message msg)
	{

	}

	@Override
	public void updateData(final boolean reload){
		// A second append is dropped while a load is running, but a reload always goes ahead and
		// starts another thread.
		if(loading && !reload){
			return;
		}
		loading = true;
		// On reload the footer is removed first, if one is attached, and the list is set to
		// LOADING before the worker thread starts.
		if(reload){
			if(listView.getFooterViewsCount()>0)
				listView.removeFooterView(listView.footerView);
			listView.updateState(TbcListView.State.LOADING);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				Page<Exercise> exercisePage = loadData(getPage(reload));
				// A null page, null rows or zero rows all become null, so the handler sees a
				// single empty case whichever way the source answered.
				if(exercisePage==null || exercisePage.getRows()==null || exercisePage.getRows().size() <= 0){
					exercisePage = null;
				}
				Message msg = Message.obtain();
				msg.obj=exercisePage;
				// The message code tells the handler whether the page replaces the list
				// (reloadData) or is added to it (appendData).
				msg.what = reload?reloadData:appendData;
				getLoadDataHandler().sendMessage(msg);
			}
		}).start();
	}

	@Override
	public Page<Exercise> loadData(Page<Exercise> page){
		Page<Exercise> exercisePage = null;
		try {
			if (onLoadListener == null) {
				return null;
			}
			exercisePage = onLoadListener.onLoad(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return exercisePage;
	}

	protected View getItemView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder =null;
		// A new row is inflated and gets a holder as its tag; a recycled row brings its holder
		// back through getTag, so the tag must stay this ViewHolder.
		if (convertView == null) {
			// With a null parent the layout's root layout parameters are not applied, and the row
			// is not attached here.
			convertView = mLayoutInflater.inflate(R.layout.exam_search_exer_list_item, null);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setItemComponent(position,viewHolder);
		return convertView;
	}

	private void setItemComponent(int position,ViewHolder holder) {
		Exercise exercise = itemList.get(position);
		// A null entry returns early, so the row keeps the texts it already had.
		if(exercise==null){
			return;
		}
		holder.nameTv.setText(exercise.getExerciseName());
		holder.tipTv.setText(exercise.getExerciseExplain());
		// A non-empty explanation is put into the exam_exer_tips format. A null or empty one puts
		// the exam_rank_no_value text into the same format.
		if(StringUtils.isNotEmpty(exercise.getExerciseExplain())){
			holder.tipTv.setText(ResourcesUtils.getString(R.string.exam_exer_tips,exercise.getExerciseExplain()));
		}else{
			holder.tipTv.setText(ResourcesUtils.getString(R.string.exam_exer_tips,
					ResourcesUtils.getString(R.string.exam_rank_no_value)));
		}
	}

	private ViewHolder initViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.nameTv = (TextView) convertView.findViewById(R.id.exam_index_exer_list_itemname_tv);
		viewHolder.tipTv = (TextView) convertView.findViewById(R.id.exam_index_exer_list_tip_tv);
		viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.exam_index_exer_list_item);
		return viewHolder;
	}

	public void setOnLoadListener(onLoadListener listener) {
		onLoadListener = listener;
	}
}
