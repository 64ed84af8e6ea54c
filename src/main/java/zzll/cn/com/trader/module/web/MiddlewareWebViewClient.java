package zzll.cn.com.trader.module.web;

import com.just.agentweb.MiddlewareWebClientBase;

/**
 * The app's web client in front of AgentWeb's own. Screens subclass it and hand every url they
 * do not handle themselves to super, which passes it on to AgentWeb.
 */
public class MiddlewareWebViewClient extends MiddlewareWebClientBase {
}
