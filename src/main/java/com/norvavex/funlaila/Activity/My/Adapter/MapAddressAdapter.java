/*
 * Lists nearby places from a map search in a RecyclerView and hands the chosen place back to the
 * caller. Each row shows a place's name and vicinity. Binding also reads the place's coordinates
 * and attaches a click handler that passes the name, vicinity and coordinates as strings to the
 * OnItemClickListener. The list comes in through the constructor and is replaced wholesale by
 * updateData.
 */
package com.norvavex.funlaila.Activity.My.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvavex.funlaila.Activity.My.Model.MapNearbyModel;
import com.norvavex.funlaila.R;

import java.util.List;

/**
 * 地图附近地址列表adapter
 */
public class MapAddressAdapter extends RecyclerView.Adapter<MapAddressAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * Held by reference and may be null, in which case getItemCount reports no rows.
     */
    private List<MapNearbyModel.ResultsBean> mapNearByList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    //自定义的单击监听接口
    public interface OnItemClickListener {
        /**
         * lat and lng arrive as decimal strings, made by String.valueOf from the location's
         * doubles.
         */
        void OnItemClick(String name, String vicinity, String lat, String lng);
    }

    //为ItemClick设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * The inflater is created once from the activity and reused for every row.
     */
    public MapAddressAdapter(Activity activity, List<MapNearbyModel.ResultsBean> mapNearByList) {
        this.mActivity = activity;
        this.mapNearByList = mapNearByList;

        // 在构造函数中将Context转换成LayoutInflater
        mInflater = LayoutInflater.from(mActivity);
    }

    // 编写ViewHolder类，在这里面拿到item布局中的组件
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up with findViewById once per holder, so rebinding a recycled row skips the
         * search. Both ids must exist in item_map_address, or these fields are null and binding
         * fails.
         */
        private final TextView mName;
        private final TextView mVicinity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mVicinity = itemView.findViewById(R.id.tv_vicinity);
        }
    }

    /**
     * Replaces the whole list and redraws every row; passing null shows an empty list.
     */
    public void updateData(List<MapNearbyModel.ResultsBean> mapNearByList) {
        this.mapNearByList = mapNearByList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    // 创建ViewHolder，相当于getView中的一次创建View
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // 加载item布局，相当于一次setContentView
        View view = mInflater.inflate(
                R.layout.item_map_address, parent, false);

        // 返回ViewHolder对象，这个对象里面拿到了item布局的实例，因此有了操作布局的能力，
        // 因为可以拿到item里的组件的实例
        return new ViewHolder(view);
    }

    @Override
    // 相当于把数据装进item布局里
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // 通过初始化列表参数中的position位置获得当前item的数据
        final MapNearbyModel.ResultsBean bean = mapNearByList.get(position);

        holder.mName.setText(bean.getName());
        holder.mVicinity.setText(bean.getVicinity());
        // Every result needs geometry and location. lat and lng are read once per bind, and
        // String.valueOf later turns 31.23 into "31.23".
        final double lat = bean.getGeometry().getLocation().getLat();
        final double lng = bean.getGeometry().getLocation().getLng();

        //点击当前地址
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.OnItemClick(bean.getName(), bean.getVicinity(), String.valueOf(lat), String.valueOf(lng));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mapNearByList == null ? 0 : mapNearByList.size();
    }

}
