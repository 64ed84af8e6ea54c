package zzll.cn.com.trader.ownView;

import android.content.Context;

import com.dueeeke.videocontroller.StandardVideoController;

/**
 * Controller for the goods banner videos: the standard controller (tap to pause or resume, title
 * from addDefaultControlComponent), with the prepare and error views the banner adds.
 */
public class NewStandardVideoController extends StandardVideoController {

    public NewStandardVideoController(Context context) {
        super(context);
    }
}
