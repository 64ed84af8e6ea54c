/*
 * Wraps each remote app call in one method that fills a map whose "api" entry selects the server
 * action, adds that call's own fields, and posts the map to the single shared run endpoint through
 * Networking. Each method hands the Message that getHttpPost returns to the inherited setData
 * along with an OnJson callback. The callback turns the reply's "data" (or "msg") field into
 * entity objects, lists or plain strings. That result ends up in msg.obj only when setData leaves
 * what at Networking.SUCCESS. Calls that identify the user read user_id and often token from the
 * user that Allocation holds for the given context.
 */
package zzll.cn.com.trader.client;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.Advhome;
import zzll.cn.com.trader.entitys.Advotherhome;
import zzll.cn.com.trader.entitys.ComInfo;
import zzll.cn.com.trader.entitys.DetailsInfo;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.entitys.GoodsCate;
import zzll.cn.com.trader.entitys.HttpResult;
import zzll.cn.com.trader.network.Networking;

/**
 * Every method returns the same Message object that setData has already rewritten, so callers
 * branch on what and then read obj, or read arg2 for the server code on a rejected reply.
 */
public class Client extends ClientService implements ClienInterface{

    @Override
    public Message get_goods_cate(Context context,String api,String id,String is_mobile) {
        // id and is_mobile are optional: an empty string leaves the key out entirely rather than
        // sending a blank value, and a null argument throws NullPointerException before any
        // request is made.
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        if(!id.equals("")){
            params.put("id",id);
        }
        if(!is_mobile.equals("")){
            params.put("is_mobile",is_mobile);
        }
        // setData reads and overwrites what, obj and arg2 on the Message that comes back here, so
        // posting must finish before the callback is attached and run.
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                List<Object> list = new ArrayList<>();
                // optJSONArray gives null when data is missing or not an array; the length call
                // then throws inside the callback, and setData's catch turns that into its generic
                // error result. An empty array yields an empty list, not null.
                JSONArray jsonArray = json.optJSONArray("data");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(GoodsCate.getGoodsCate(jsonArray.optJSONObject(i)));
                    }
                }
                return list;
            }
        });
        return message;
    }

    @Override
    public Message get_list(Context context,String api, String cate_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("cate_id",cate_id);
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run", null,params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                // This action's reply carries a single object under data, so the result is one
                // Advhome rather than a list.
                return Advhome.getAdvhome(json.optJSONObject("data"));
            }
        });
        return message;
    }

    @Override
    public Message get_ad_position(Context context,String api, String cate_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("cate_id",cate_id);
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run", null,params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                // Only the first array element is used. An empty array gives a null obj while what
                // stays Networking.SUCCESS, so callers must allow a null result on that path.
                if(json.optJSONArray("data").length()>0){
                    return Advotherhome.getAdvotherhome(json.optJSONArray("data").optJSONObject(0));
                }else{
                    return null;
                }

            }
        });
        return message;
    }

    @Override
    public Message gethome_hot_list(Context context,String api, String cate_id, String plat_type,String sort,String price_sort,int hot_size,int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("cate_id",cate_id);
        // hot_size and page go into the map as Integer values, while sort and price_sort are
        // always sent, even when empty.
        params.put("hot_size",hot_size);
        params.put("page",page);
        params.put("sort",sort);
        params.put("price_sort",price_sort);
        // plat_type is the only optional field here and is dropped when empty.
        if(!plat_type.equals("")){
            params.put("plat_type",plat_type);
        }
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                List<Object> list = new ArrayList<>();
                JSONArray jsonArray = json.optJSONArray("data");
                // Each element becomes a GoodInfo in server order, so the list index matches the
                // reply's array index.
                for (int i = 0; i <jsonArray.length(); i++) {
                    list.add(GoodInfo.getGoodInfo(jsonArray.optJSONObject(i)));
                }
                return list;
            }
        });
        return message;
    }

    @Override
    public Message get_home_list(Context context,String api, String cate_id, String cate_two_id, String plat_type, String sort, String price_sort, int size, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("sort",sort);
        params.put("price_sort",price_sort);
        // Unlike gethome_hot_list, plat_type is always sent here, including an empty string.
        params.put("plat_type",plat_type);
        // For this one plat_type literal, the two category arguments carry a time range instead:
        // cate_id goes out as start_time and cate_two_id as end_time, and both category keys are
        // sent empty. For example, arguments "a" and "b" post cate_id="", cate_two_id="",
        // start_time="a" and end_time="b".
        if(plat_type.equals("淘抢购")){
            params.put("cate_id","");
            params.put("cate_two_id","");
            params.put("start_time",cate_id);
            params.put("end_time",cate_two_id);
        }else{
            params.put("cate_id",cate_id);
            params.put("cate_two_id",cate_two_id);
        }
        params.put("size",size);
        params.put("page",page);
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run", null,params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                List<Object> list = new ArrayList<>();
                JSONArray jsonArray = json.optJSONArray("data");
                for (int i = 0; i <jsonArray.length(); i++) {
                    list.add(GoodInfo.getGoodInfo(jsonArray.optJSONObject(i)));
                }
                return list;
            }
        });
        return message;
    }

    @Override
    public Message goodsPromote(Context context,String api, String type_id, String sort, String price_sort, String start_time, String end_time, int size, int page,int md_status) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("type_id",type_id);
        params.put("sort",sort);
        params.put("price_sort",price_sort);
        // end_time is sent only together with start_time, so an empty start_time drops both keys
        // even when end_time is filled in.
        if(!start_time.equals("")){
            params.put("start_time",start_time);
            params.put("end_time",end_time);
        }
        params.put("size",size);
        params.put("page",page);
        params.put("md_status",md_status);
        // user_id and token come from the user Allocation holds for this context, which ties the
        // promotion list to the signed-in account.
        params.put("user_id", Allocation.getAllocation(context).getUser().getUser_id());
        params.put("token", Allocation.getAllocation(context).getUser().getToken());
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                List<Object> list = new ArrayList<>();
                JSONArray jsonArray = json.optJSONArray("data");
                for (int i = 0; i <jsonArray.length(); i++) {
                    list.add(GoodInfo.getGoodInfo(jsonArray.optJSONObject(i)));
                }
                return list;
            }
        });
        return message;
    }

    @Override
    public Message get_plat_position(Context context,String api, String plat_type, String cate_id) {
        // Both branches post identical parameters and differ only in parsing. For plat_type "1",
        // data is read as an array and obj becomes a List of Advotherhome; otherwise data is read
        // as one object and obj is a single Advotherhome. Callers must therefore cast according to
        // the plat_type they passed.
        if(plat_type.equals("1")){
            Map<String, Object> params = new HashMap<>();
            params.put("api",api);
            params.put("plat_type",plat_type);
            params.put("cate_id",cate_id);
            Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
            setData(message, new OnJson() {
                @Override
                public Object setData(JSONObject json) {
                    List<Object> list = new ArrayList<>();
                    JSONArray jsonArray = json.optJSONArray("data");
                    for (int i = 0; i <jsonArray.length(); i++) {
                        list.add(Advotherhome.getAdvotherhome(jsonArray.optJSONObject(i)));
                    }
                    return list;
                }
            });
            return message;
        }else{
            Map<String, Object> params = new HashMap<>();
            params.put("api",api);
            params.put("plat_type",plat_type);
            params.put("cate_id",cate_id);
            Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
            setData(message, new OnJson() {
                @Override
                public Object setData(JSONObject json) {
                    return Advotherhome.getAdvotherhome(json.optJSONObject("data"));
                }
            });
            return message;
        }

    }

    @Override
    public Message get_pdd_ad_position(Context context,String api, String plat_type, String cate_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("plat_type",plat_type);
        params.put("cate_id",cate_id);
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                // Same first-element rule as get_ad_position: only element 0 is converted, and an
                // empty array leaves what at SUCCESS with a null obj.
                if(json.optJSONArray("data").length()>0){
                    return Advotherhome.getAdvotherhome(json.optJSONArray("data").optJSONObject(0));
                }else{
                    return null;
                }
            }
        });
       return message;
    }

    @Override
    public Message goodsPromote_time(Context context,String api) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                // optString returns the data field as text, an empty string when it is absent; a
                // nested JSON value there comes back in its string form.
                return  json.optString("data");
            }
        });
       return message;
    }

    @Override
    public Message get_goods_info(Context context,String api, String id ) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("id",id);
        // Only user_id is attached here, not token.
        params.put("user_id", Allocation.getAllocation(context).getUser().getUser_id());
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                return DetailsInfo.getDetailsInfo(json.optJSONObject("data"));
            }
        });
        return message;
    }

    @Override
    public Message binding_tb_id(Context context,String api, String taobao_user_id, String user_id, String taobao_user_nick, String access_token) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("taobao_user_id",taobao_user_id);
        params.put("user_id",user_id);
        params.put("taobao_user_nick",taobao_user_nick);
        params.put("access_token",access_token);

        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                // On success the caller receives the server's msg text, not the data field.
                return json.optString("msg");
            }
        });
        return message;
    }

    @Override
    public Message search(Context context, String api, String keyword, String type_id, String plat_type, String sort, String price_sort, int size, int page) {
        // Every field is sent even when empty; this call does not leave out blank values the way
        // get_goods_cate does.
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("keyword",keyword);

        params.put("plat_type",plat_type);

        params.put("type_id",type_id);

        params.put("sort",sort);
        params.put("price_sort",price_sort);
        params.put("size",size);
        params.put("page",page);
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                List<Object> list = new ArrayList<>();
                JSONArray jsonArray = json.optJSONArray("data");
                for (int i = 0; i <jsonArray.length(); i++) {
                    list.add(GoodInfo.getGoodInfo(jsonArray.optJSONObject(i)));
                }
                return list;
            }
        });
        return message;
    }

    @Override
    public Message relation(Context context,String api) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("user_id", Allocation.getAllocation(context).getUser().getUser_id());
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                // An empty or missing relation_id is turned into "0", so a successful result is
                // never an empty string. A missing data object makes optJSONObject return null,
                // and the chained call then throws, which ends in setData's error result.
                if(json.optJSONObject("data").optString("relation_id").equals("")){
                    return "0";
                }else{
                    return json.optJSONObject("data").optString("relation_id");
                }
            }
        });
        return message;
    }

    @Override
    public Message goods_collect(Context context, String api, String id, String goods_id, String goods_name, String volume, String price, String price_coupon, String img, String commission, String commission_sj, String coupon, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("id",id);
        params.put("goods_id",goods_id);
        params.put("goods_name",goods_name);
        params.put("volume",volume);
        params.put("price",price);
        params.put("price_coupon",price_coupon);
        params.put("img",img);
        params.put("commission",commission);
        params.put("commission_sj",commission_sj);
        params.put("coupon",coupon);
        params.put("type",type);
        // The goods fields arrive as strings and are posted unchanged, with the user's id and
        // token added so the server can attach the collection to that account.
        params.put("user_id", Allocation.getAllocation(context).getUser().getUser_id());
        params.put("token", Allocation.getAllocation(context).getUser().getToken());
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                // The whole reply envelope is kept: code as an int (0 when missing or not numeric)
                // and data and msg as strings. This lets the caller inspect the server's code even
                // on a successful reply.
                HttpResult info = new HttpResult();
                info.code = json.optInt("code");
                info.data = json.optString("data");
                info.msg = json.optString("msg");
                return info;
            }
        });
        return message;
    }

    @Override
    public Message taobao_authorization(Context context, String api,String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("id",id);
        params.put("user_id", Allocation.getAllocation(context).getUser().getUser_id());
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                // The data field is returned as plain text, so the caller gets whatever string the
                // server put there.
                return json.optString("data");
            }
        });
        return message;
    }

    @Override
    public Message notice(Context context, String api, String cate_id,int size,int page ) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("cate_id",cate_id);
        params.put("size",size);
        params.put("page",page);
        // Both token and user_id are read from the Allocation user for this context.
        params.put("token", Allocation.getAllocation(context).getUser().getToken());
        params.put("user_id", Allocation.getAllocation(context).getUser().getUser_id());
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                List<Object> list = new ArrayList<>();
                JSONArray jsonArray =json.optJSONArray("data");
                return list;
            }
        });
        return message;
    }

    @Override
    public Message get_hot_search(Context context, String api) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("token", Allocation.getAllocation(context).getUser().getToken());
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                List<Object> list = new ArrayList<>();
                JSONArray jsonArray =json.optJSONArray("data");
                for (int i = 0; i <jsonArray.length(); i++) {
                    // Each element contributes only its name field, giving a list of strings. An
                    // element that is not an object makes optJSONObject return null, and the
                    // following call throws, ending in setData's error result.
                    list.add(jsonArray.optJSONObject(i).optString("name"));
                }
                return list;
            }
        });
        return message;
    }

    @Override
    public Message get_day_share(Context context, String api, String type,int size,int page ) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("type",type);
        params.put("size",size);
        params.put("page",page);
        params.put("token", Allocation.getAllocation(context).getUser().getToken());
        params.put("user_id", Allocation.getAllocation(context).getUser().getUser_id());
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                List<Object> list = new ArrayList<>();
                JSONArray jsonArray =json.optJSONArray("data");
                for (int i = 0; i <jsonArray.length(); i++) {
                    // Entries become ComInfo objects, in contrast to the GoodInfo lists returned
                    // by the goods listing calls.
                    list.add(ComInfo.getComInfo(jsonArray.optJSONObject(i)));
                }
                return list;
            }
        });
        return message;
    }

    @Override
    public Message get_pdd_goods_cate(Context context, String api) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                List<Object> list = new ArrayList<>();
                JSONArray jsonArray = json.optJSONArray("data");
                for (int i = 0; i <jsonArray.length(); i++) {
                    // Parsed exactly like get_goods_cate, but this action sends no id or is_mobile
                    // filter.
                    list.add(GoodsCate.getGoodsCate(jsonArray.optJSONObject(i)));
                }
                return list;
            }
        });
        return message;
    }

    @Override
    public Message get_pdd_home_list(Context context, String api, String cate_id, String plat_type, String sort, String price_sort, int size, int page) {
        // All filters are sent as given, with no omission of empty values.
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("cate_id",cate_id);
        params.put("plat_type",plat_type);

        params.put("sort",sort);

        params.put("price_sort",price_sort);
        params.put("size",size);
        params.put("page",page);
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                List<Object> list = new ArrayList<>();
                JSONArray jsonArray = json.optJSONArray("data");
                for (int i = 0; i <jsonArray.length(); i++) {
                    list.add(GoodInfo.getGoodInfo(jsonArray.optJSONObject(i)));
                }
                return list;
            }
        });
        return message;
    }

    @Override
    public Message get_sn_list(Context context, String api, String sale_category_code, String sort, int size, int page) {
        // The server keys for this action are camelCase (saleCategoryCode, sortType), unlike the
        // snake_case arguments the method takes, and no plat_type or price_sort is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);

        params.put("saleCategoryCode",sale_category_code);//销售分类编码

        params.put("sortType",sort);
        params.put("size",size);
        params.put("page",page);
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                List<Object> list = new ArrayList<>();
                JSONArray jsonArray = json.optJSONArray("data");
                for (int i = 0; i <jsonArray.length(); i++) {
                    list.add(GoodInfo.getGoodInfo(jsonArray.optJSONObject(i)));
                }
                return list;
            }
        });
        return message;
    }

    @Override
    public Message get_pdd_goods_details(Context context, String api, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("id",id);
        // size and page are fixed at 10 and 1 instead of being taken from the caller.
        params.put("size",10);
        params.put("page",1);
        params.put("user_id", Allocation.getAllocation(context).getUser().getUser_id());
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                return DetailsInfo.getDetailsInfo(json.optJSONObject("data"));
            }
        });
        return message;
    }

    @Override
    public Message get_sn_goods_details(Context context, String api, String goods_id,String supplier_code) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("goods_id",goods_id);
        params.put("supplierCode",supplier_code);
        params.put("size",10);
        // This action takes pageIndex rather than page, fixed at 1, and expects supplierCode in
        // camelCase.
        params.put("pageIndex",1);
        params.put("user_id", Allocation.getAllocation(context).getUser().getUser_id());
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                return DetailsInfo.getDetailsInfo(json.optJSONObject("data"));
            }
        });
        return message;
    }

    @Override
    public Message share_count(Context context, String api,String type,String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("id",id);
        params.put("type",type);
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                // As in binding_tb_id, the result is the server's msg text rather than data.
                return json.optString("msg");
            }
        });
        return message;
    }

    @Override
    public Message get_tb_detail(Context context, String api, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("api",api);
        params.put("id",id);
        Message message = new Networking().getHttpPost(context,"https://shop.example/index.php/app/index/run",null, params);
        // The Message is logged at error level before setData runs, so the log shows the raw reply
        // with what, arg1 and the unparsed body.
        Log.e("get_tb_detail", "get_tb_detail: "+message );
        setData(message, new OnJson() {
            @Override
            public Object setData(JSONObject json) {
                // item_detail is read from inside the data object as text. A missing data object
                // throws inside the callback and takes setData's error path.
                return json.optJSONObject("data").optString("item_detail");
            }
        });
        return message;
    }
}
