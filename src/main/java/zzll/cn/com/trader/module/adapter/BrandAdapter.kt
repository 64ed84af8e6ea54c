/*
 * Binds a brand card whose body is a nested three-column grid of that brand's goods. For each
 * OptimaInfo the logo and name are set, and the more button is registered for child clicks. Up to
 * three entries of its list are handed to a new BrandsAdapter. Tapping one of them opens the goods
 * detail screen with that entry's id and platform type.
 */
package zzll.cn.com.trader.module.adapter

import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity
import zzll.cn.com.trader.entitys.Category
import zzll.cn.com.trader.entitys.OptimaInfo
import zzll.cn.com.trader.ownView.GridItemDecoration
import zzll.cn.com.trader.utils.MyUtil

class BrandAdapter(data: List<OptimaInfo>) : BaseQuickAdapter<OptimaInfo, BaseViewHolder>(R.layout.item_brand, data) {
    override fun convert(helper: BaseViewHolder, item: OptimaInfo) {
        Glide.with(mContext)
            .load(MyUtil.getHttpImgUrl(item.logo))
            .placeholder(R.mipmap.ic_default_picture)
            .error(R.mipmap.ic_default_picture)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(helper.getView<ImageView>(R.id.optimal_img))
        helper.setText(R.id.optimal_name,item.name).addOnClickListener(R.id.optimal_more)
        val recycler = helper.getView<RecyclerView>(R.id.optimal_recycler)
        val itemDecoration = GridItemDecoration.Builder(mContext).
            setVerticalSpan(R.dimen.dp_12).
            setColorResource(R.color.transparent).build()
        // The inner RecyclerView is reused along with its row and keeps its decorations, so the
        // spacing is added only on the first bind. The Builder above still builds a new decoration
        // each time.
        if(recycler.itemDecorationCount==0){
            recycler.addItemDecoration(itemDecoration)
        }
        val  data=item.list
        var list1= ArrayList<Category>()
        if(data!=null){
            // Every size above 3 keeps just the first three entries, e.g. 7 goods show three.
            // Sizes 0 to 3 are copied whole, and a null list leaves the grid empty.
            when(data.size){
                in 0..3->{
                    list1.addAll(data)
                }
                in 4..5->{
                    list1.add(data.get(0))
                    list1.add(data.get(1))
                    list1.add(data.get(2))
                }
                else-> {
                    list1.add(data.get(0))
                    list1.add(data.get(1))
                    list1.add(data.get(2))
                }
            }
        }

        // A new inner adapter and layout manager are set on every bind, replacing whatever the
        // reused row held before.
        val adapter = BrandsAdapter(list1)
        recycler.layoutManager= GridLayoutManager(mContext,3)
        recycler.adapter=adapter
        // position indexes list1, the same list the inner adapter was given, so the tapped goods'
        // id and plat_type are passed on.
        adapter.setOnItemClickListener { adapter, view, position ->
            mContext.startActivity(Intent(mContext,NewCommdityDetialActivity::class.java)
                    .putExtra("id",list1.get(position).goods_id)
                    .putExtra("type",list1.get(position).plat_type))
        }
    }
}
