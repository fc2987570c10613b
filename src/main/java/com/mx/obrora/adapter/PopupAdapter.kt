/*
 * Shows PopItemBean entries as RecyclerView rows, each labelled with its typeName and highlighted
 * when its typeId equals selectId. The constructor copies the given list, so later changes go
 * through clear and addAll. A row click reports the bean to ISelectListener, stores its typeId and
 * rebinds every row.
 */
package com.mx.obrora.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravenix.resource.module.R
import com.mx.dramevik.PopItemBean

class PopupAdapter(private val context: Context, list: ArrayList<PopItemBean>?) : RecyclerView.Adapter<PopupAdapter.ViewHolder>() {
    private var iSelectListener: ISelectListener? = null
    private val list = ArrayList<PopItemBean>()
    /**
     * The typeId of the chosen row; -1 until a row is clicked while a listener is set, and again
     * after reset.
     */
    private var selectId=-1
    init {
        if(null!= list)
            this.list.addAll(list)
    }

    fun setiSelectListener(iSelectListener: ISelectListener){
        this.iSelectListener = iSelectListener
    }

    /**
     * 缓存view
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeNameTv: TextView = itemView.findViewById(R.id.type_name)
        val popLayout: View = itemView.findViewById(R.id.pop_layout)
    }

    /**
     * 布局填充器
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.item_pop, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val popItemBean = list[position]
        val typeId = popItemBean.typeId
        val typeName = popItemBean.typeName
        // Example: after clicking the bean with typeId 3, selectId is 3, so rows with typeId 3 get
        // color_dbb177 and the rest get color_666c7b.
        if(selectId== typeId){
        holder.typeNameTv.setTextColor(ContextCompat.getColor(context,R.color.color_dbb177))
        }else{
            holder.typeNameTv.setTextColor(ContextCompat.getColor(context,R.color.color_666c7b))
        }
        // An empty or null name sets an empty string, so a recycled row never keeps the previous
        // row's text.
        if(!TextUtils.isEmpty(typeName)){
            holder.typeNameTv.text = typeName
        }else{
            holder.typeNameTv.text = ""
        }
        holder.popLayout.setTag(R.string.app_name,popItemBean)
        holder.popLayout.setOnClickListener{v ->
            var bean= v.getTag(R.string.app_name) as PopItemBean
            // With no listener set the click does nothing, and the selection stays unchanged;
            // notifyDataSetChanged rebinds all rows so the old highlight clears.
            if (iSelectListener != null) {
                iSelectListener!!.callBack(bean)
                selectId= bean.typeId
                notifyDataSetChanged()
            }
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }


    fun clear(){
        list.clear()
        notifyDataSetChanged()
    }
    fun addAll(collection: Collection<PopItemBean>?){
        if(null!=collection){
            list.addAll(collection)
            notifyDataSetChanged()
        }
    }
    /**
     * Only resets selectId; rows keep their colors until next bound.
     */
    fun reset(){
        selectId = -1

    }
    interface ISelectListener{
        fun callBack(popItemBean: PopItemBean)
    }
}
