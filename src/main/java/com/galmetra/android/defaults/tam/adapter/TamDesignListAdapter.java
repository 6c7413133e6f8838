/*
 * Shows activity stages as expandable groups, each stage's material relations as its children. The
 * stage list given to the constructor is read directly by every count and view method, so group
 * counts and views follow its current content. Group and child views are inflated fresh on every
 * call rather than recycled. Each child row shows whether its material is published and routes a
 * click to one of the two listener methods depending on that state at bind time.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;
import java.util.Map;

public class TamDesignListAdapter extends BaseExpandableListAdapter {
	
	private Context mContext;
	
	private LayoutInflater mLayoutInflater;
	
	/**
	 * Held as given and read again on every call, never copied.
	 */
	private List<ActStage> stageList;
	
	private DesignItemClickListener mDesignItemClickListener;
	
	public TamDesignListAdapter(List<ActStage> list, Context context, 
			DesignItemClickListener designItemClickListener) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		stageList = list;
		mDesignItemClickListener = designItemClickListener;
	}

	@Override
	public int getGroupCount() {
		// A null list yields zero groups, so the widget asks for no group or child views.
		return stageList != null ? stageList.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Only called for existing groups, so stageList is non-null here; a stage whose relation
		// list is null counts as zero children.
		List<ActMatRel> list = stageList.get(groupPosition).getActMatRelList();
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Both getGroup and getChild return null, so the view methods read stageList themselves
		// instead of using these.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so the widget does not expect ids to
		// survive data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is only childPosition, so it is unique within a group but repeats across
		// groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, 
			View convertView, ViewGroup parent) {
		// convertView is ignored and a new row inflated with no parent each time, so every call
		// builds the group view from scratch.
		View stageItem = mLayoutInflater.inflate(R.layout.tam_design_stage_list_item, null);
		//添加阶段名称
		String name = stageList.get(groupPosition).getStageName();
		TextView stageName = (TextView) stageItem.findViewById(R.id.tam_design_stage_name);
		// A blank stage name falls back to the default stage name string resource.
		if(StringUtils.isBlank(name)) { //设置默认的阶段名称
			stageName.setText(ResourcesUtils.getString(R.string.tam_design_default_stage_name));
		}else{
			stageName.setText(name);
		}
		//设置阶段组的展开和缩放图标
		ImageView imageView = (ImageView) stageItem.findViewById(R.id.tam_design_stage_indicator);
		// isExpanded comes from the widget on each redraw, so the icon tracks the group's current
		// state.
		if(isExpanded) {
			imageView.setImageResource(R.drawable.tam_design_action_stage_expanded);
		} else {
			imageView.setImageResource(R.drawable.tam_design_action_stage_normal);
		}
		return stageItem;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, 
			boolean isLastChild, View convertView, ViewGroup parent) {
		View actionItem = mLayoutInflater.inflate(R.layout.tam_design_content_list_item, null);
		//微活动（课）的列表项
		List<ActMatRel> list = stageList.get(groupPosition).getActMatRelList();
		// A null relation list leaves the inflated row unfilled.
		if(list != null) {
			ActMatRel actMatRel = list.get(childPosition);
			//设置各组件内容
			setComponents(actionItem, actMatRel);
		}
		return actionItem;
	}
	
	private void setComponents(View view, final ActMatRel actMatRel) {

		// Published is decided only by a non-null publish time.
		boolean published = (actMatRel.getPublishTime() != null);
		//设置是否发布的复选按钮
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.tam_design_check_btn);
		checkBox.setChecked(published);
		// A published item is shown checked and locked; an unpublished one is unchecked and left
		// enabled.
		checkBox.setEnabled(!(checkBox.isChecked()));
		//添加选项点击事件
		final boolean isPublished = published;
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.tam_design_layout);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isPublished) {
					mDesignItemClickListener.onPublishedActClick(actMatRel);
				} else {
					mDesignItemClickListener.onUnPublishedActiClick(actMatRel);
				}
			}
		});
		//设置微活动（课）类型名称
		TextView typeName = (TextView) view.findViewById(R.id.tam_design_micro_action_type);
		Map<String, String> nameMap = TamUtil.getMicroActionsName();
		// The type label is looked up by source type and followed by a full-width colon.
		typeName.setText(nameMap.get(actMatRel.getSourceType()) + "：");
		//设置微活动（课）内容名称
		TextView actionName = (TextView) view.findViewById(R.id.tam_design_micro_action_name);
		actionName.setText(actMatRel.getMaterialTitle());
		//设置备注
		TextView remarkTv = (TextView) view.findViewById(R.id.tam_design_remark);
		// A blank remark shows the "no remark" string instead.
		if(!StringUtils.isBlank(actMatRel.getRemark())) {
			remarkTv.setText(actMatRel.getRemark());
		} else {
			remarkTv.setText(ResourcesUtils.getString(R.string.tam_design_no_remark));
		}
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// All children are reported selectable.
		return true;
	}
	
	public interface DesignItemClickListener {
		void onPublishedActClick(ActMatRel actMatRel);
		void onUnPublishedActiClick(ActMatRel actMatRel);
	}
}
