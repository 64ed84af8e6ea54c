/*
 * Mutable holder for one banner's image URL, video and video_image strings.
 */
package zzll.cn.com.trader.entitys

data class BannerDetail(var imageUrl: String, var video: String, var video_image: String)
