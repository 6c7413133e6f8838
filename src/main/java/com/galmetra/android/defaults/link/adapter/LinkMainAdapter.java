/*
 * Fills a RecyclerView grid with contact avatars, choosing large or small cells by how many
 * contacts there are. The constructor sets isLarge and, for short lists, pads the data with a null
 * at each end. getItemViewType marks those padded ends as EMPTY_VIEW, and onCreateViewHolder gives
 * them an invisible placeholder. The SpanSizeLookup set in onAttachedToRecyclerView widens the
 * placeholders so the real avatars sit between them. Each avatar cell starts its loading animation
 * when bound.
 */
package com.galmetra.android.defaults.link.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.adapter.BaseRecycleViewAdapter;
import com.galmetra.android.defaults.link.widget.CircularZoomLoadingAnim;

import java.util.List;

/**
 * 联动首页填充数据
 */

public class LinkMainAdapter extends BaseRecycleViewAdapter {

        /**
         * This is the caller's list itself; the constructor inserts the padding nulls into it, so
         * the owner's list changes too.
         */
        private List<EimContacts> mData;
        private boolean isLarge = false;
        /**
         * Used only as a view-type tag; it must differ from the type the base adapter gives
         * ordinary cells.
         */
        private static final int EMPTY_VIEW = 10086;
        private boolean isAddEmpty;


        public LinkMainAdapter(List<EimContacts> data) {
            mData = data;
            // Measured before padding: zero to five contacts get large cells, six or more get
            // small ones.
            isLarge = mData.size() < 6;
            // Padding applies only to zero to four contacts; e.g. three contacts a, b, c become
            // [null, a, b, c, null], size 5.
            if(mData!= null && mData.size() < 5) {
                isAddEmpty =true;
                mData.add(0, null);
                mData.add(null);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == EMPTY_VIEW) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.link_contacts_avatar_large_item, parent, false);
                return new EmptyHolder(view);
            } else {
                if (isLarge) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.link_contacts_avatar_large_item, parent, false);
                    return new LHolder(view);
                } else {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.link_contacts_avatar_small_item, parent, false);
                    return new SHolder(view);
                }
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // EmptyHolder is never bound, so the padded null entries are never dereferenced.
            if (holder instanceof SHolder) {
                ((SHolder) holder).bind(mData.get(position));
            } else if(holder instanceof LHolder)  {
                ((LHolder) holder).bind(mData.get(position));
            }
        }


        @Override
        public int getItemCount() {
            return  mData == null ? 0 : mData.size();

        }

        @Override
        public int getItemViewType(int position) {
            // isAddEmpty holds only for fewer than five contacts, which already makes isLarge
            // true, so the first and last positions of a padded list are the placeholders.
            if(isLarge&&isAddEmpty&&(position == 0 || position == mData.size() - 1)) {
                return EMPTY_VIEW;
            } else {
                return super.getItemViewType(position);
            }

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager lm= recyclerView.getLayoutManager();
            // Spans are set only if the RecyclerView already has a GridLayoutManager when this
            // adapter is attached.
            if (lm instanceof GridLayoutManager) {
                ((GridLayoutManager) lm).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if(mData!= null) {
                            if(getItemViewType(position) == EMPTY_VIEW) {
                                // A placeholder spans 7 minus the padded size and a large cell
                                // spans 2, so the spans add up to 10 for any padded count: one
                                // contact gives 4+2+4, three give 2+2+2+2+2, four give
                                // 1+2+2+2+2+1. Five unpadded large contacts also add up to 10.
                                return  5 - mData.size() +2;
                            } else {
                                return  isLarge ? 2 : 1;
                            }

                        } else {
                            return  isLarge ? 2 : 1;
                        }

                    }
                });
            }
        }

        public class SHolder extends RecyclerView.ViewHolder {
            private ImageView avatar_small;
            private CircularZoomLoadingAnim link_loading_small;
            private RelativeLayout link_loading_back_small;

            public SHolder(View view) {
                super(view);
                avatar_small = (ImageView) view.findViewById(R.id.avatar_small);
                link_loading_small = (CircularZoomLoadingAnim) view.findViewById(R.id.link_loading_small);
                link_loading_back_small = (RelativeLayout) view.findViewById(R.id.link_loading_back_small);
            }

            public void bind(EimContacts contacts) {
                // Small cells use the mc_dp_80 dimension on both sides; large cells use mc_dp_100,
                // and both round by mc_dp_2.
                ImageLoader.setRoundCornerCoverImage(avatar_small, contacts.getFaceUrl(), R.drawable.link_terminal, ResourcesUtils.getDimen(R.dimen.mc_dp_80),ResourcesUtils.getDimen(R.dimen.mc_dp_80),ResourcesUtils.getDimen(R.dimen.mc_dp_2));
                // The loading animation is started on every bind, including rebinds of recycled
                // cells.
                link_loading_small.startAnim();
            }


        }

        public class LHolder extends RecyclerView.ViewHolder {
            private ImageView avatar_large;
            private CircularZoomLoadingAnim link_loading_large;
            private RelativeLayout link_loading_back_large;

            public LHolder(View view) {
                super(view);
                avatar_large = (ImageView) view.findViewById(R.id.avatar_large);
                link_loading_large = (CircularZoomLoadingAnim) view.findViewById(R.id.link_loading_large);
                link_loading_back_large = (RelativeLayout) view.findViewById(R.id.link_loading_back_large);
            }

            public void bind(EimContacts contacts) {
                ImageLoader.setRoundCornerCoverImage(avatar_large, contacts.getFaceUrl(), R.drawable.link_terminal, ResourcesUtils.getDimen(R.dimen.mc_dp_100),ResourcesUtils.getDimen(R.dimen.mc_dp_100),ResourcesUtils.getDimen(R.dimen.mc_dp_2));
                link_loading_large.startAnim();
            }
        }
        public class EmptyHolder extends RecyclerView.ViewHolder {
            private ImageView avatar_large;
            private RelativeLayout link_loading_back_large;

            public EmptyHolder(View view) {
                super(view);
                avatar_large = (ImageView) view.findViewById(R.id.avatar_large);
                link_loading_back_large = (RelativeLayout) view.findViewById(R.id.link_loading_back_large);
                // INVISIBLE rather than GONE keeps the placeholder's size while showing nothing.
                avatar_large.setVisibility(View.INVISIBLE);
                link_loading_back_large.setVisibility(View.INVISIBLE);
            }
        }
    }
