/*
 * Calls Client with no screen at all and reads the Message it returns or rewrites. A known request
 * yields parsed GoodsCate objects. An unknown path, a body the parser cannot use, a non-200 arg1,
 * or a Message already carrying the failure what each ends with a failure what and a matching obj.
 */
package zzll.cn.com.trader.client;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import zzll.cn.com.trader.entitys.GoodsCate;

/** Client posts to the server synchronously; ClientService sorts each answer into the Message's what/obj/arg2. */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {
    private final Client client = new Client();

    @Test
    public void categoriesComeBackParsed() {
        // The path selects the category call; on success obj holds a List whose first entry is a
        // GoodsCate.
        Message message = client.get_goods_cate(RuntimeEnvironment.getApplication(), "home/get_goods_cate", "", "1");
        assertEquals(151585172, message.what);
        List<?> cates = (List<?>) message.obj;
        assertEquals("服饰", ((GoodsCate) cates.get(0)).getCate_name());
    }

    @Test
    public void serverRefusalsAndBadBodiesBecomeFailures() {
        Message refused = client.get_goods_cate(RuntimeEnvironment.getApplication(), "home/no_such_call", "", "");
        assertEquals(151585171, refused.what);
        assertEquals(400, refused.arg2);
        assertEquals("unknown api: home/no_such_call", refused.obj);

        Message body = new Message();
        body.what = 151585172;
        body.arg1 = 200;
        body.obj = "{\"code\":200}";
        // With no data array, optJSONArray returns null and the parser's length() call throws,
        // which setData turns into what 151585169.
        client.setData(body, json -> json.optJSONArray("data").length());
        assertEquals(151585169, body.what);

        Message status = new Message();
        status.what = 151585172;
        status.arg1 = 502;
        status.obj = "{}";
        // arg1 502 fails without the parser's result being used: what becomes 151585171 and obj
        // the status as text.
        client.setData(status, json -> json);
        assertEquals(151585171, status.what);
        assertEquals("502", status.obj);

        Message tooFast = new Message();
        tooFast.what = 151585171;
        // A Message arriving with what 151585171 and no obj is given a fixed message text.
        client.setData(tooFast, json -> json);
        assertEquals("您操作的太快了，彼彼累了需要休息会儿", tooFast.obj);
    }
}
