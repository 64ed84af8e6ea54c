/*
 * Holds twenty-five user account fields in an open class rather than a data class, so it gets no
 * generated equals, hashCode or copy. The var fields, such as token, nickname and mobile, can be
 * updated on an existing instance, while the val fields stay as constructed.
 */
package zzll.cn.com.trader.entitys

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * The secondary constructor passes an empty string or zero for each of these parameters by
 * position. Adding, removing or reordering a parameter needs the matching default changed there,
 * or the call will not compile.
 */
open class LoginInfo(val last_ip: String,
                           val last_login: Int,
                           val level: Int,
                           val level_name: String,
                           var mobile: String,
                           var nickname: String,
                           val password: String,
                           val pay_points: Int,
                           var token: String,
                           var user_id: String,
                           var head_pic: String,
                           val ss_tb: String,
                           val user_money: String,
                           val relation_id: String,
                           var ali_name: String,
                           var wx_name: String,
                           var openid: String,
                           var coupon: Int,
                           var user_code: String,
                           var parameter: String,
                           var real_name: String,
                           var paypwd: String,
                           var is_leader: Int,
                           var is_svip: Int,
                           var is_daili: Int
) {
    // Empty instance for fastjson deserialization
    @JSONCreator
    constructor() : this("", 0, 0, "", "", "", "", 0, "", "", "", "", "", "", "", "", "", 0, "", "", "", "", 0, 0, 0)
}
