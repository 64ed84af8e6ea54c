// The stand-in server's answers, by `api` name. StubServer loads this class, with every handler
// and its data, in a class loader of its own, and again in a new one on each GET /stub/reset: so
// the handlers' state starts again from the data files.
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class Apis {
    /** Each takes the request's form fields and returns the JSON body. */
    public static Map<String, Function<Map<String, String>, String>> all() {
        Map<String, Function<Map<String, String>, String>> apis = new HashMap<>();
        HomeApis.register(apis);
        UserApis.register(apis);
        LoginApis.register(apis);
        GoodsApis.register(apis);
        MineApis.register(apis);
        ShopApis.register(apis);
        ProfileApis.register(apis);
        ShopMoreApis.register(apis);
        ChannelApis.register(apis);
        FreeApis.register(apis);
        OrderApis.register(apis);
        AccountApis.register(apis);
        MineMoreApis.register(apis);
        MemberApis.register(apis);
        WebApis.register(apis);
        HomeMoreApis.register(apis);
        TaobaoApis.register(apis);
        // the tests' GET /stub/last_sms?mobile=..: the SMS code last sent to that phone
        apis.put("stub/last_sms", f -> LoginApis.lastSms(f.get("mobile")));
        return apis;
    }
}
