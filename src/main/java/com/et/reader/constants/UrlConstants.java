/*
 * Holds the fixed web addresses, query fragments and URI schemes the app uses to fetch news,
 * market, commodity, forex, mutual fund, comment and company feeds, plus two helpers that add a
 * page number to a feed address. Most addresses are built when the class loads, by joining one of
 * a few base constants with a path, so changing a base constant moves every address built from it.
 * Many addresses carry tokens in braces or angle brackets, such as {companyid} or <symbol>, that
 * no method here fills; the code sending the request must replace each token using its exact
 * spelling. All fields are compile-time string constants, so other classes get the values copied
 * in when they are compiled and must be rebuilt after an edit here.
 */
package com.et.reader.constants;

public class UrlConstants {



    //Domain name

    public static final String DOMAIN_NAME = "http://economictimes.indiatimes.com/";
    /**
     * Carries the same value as DOMAIN_NAME but is a separate constant, so editing one changes
     * neither the other nor anything built from it.
     */
    public static final String BASE_URL = "http://economictimes.indiatimes.com/";

    /**
     * Base for the privacy policy and terms pages further down; those paths are joined with no
     * slash of their own, so they rely on the slash that ends this value.
     */
    public static final String WAP_HOME_PAGE = "http://m.economictimes.com/";
    /**
     * Asks for the root of the navigation feed in etjson format, with both query values fixed in
     * the string.
     */
    public static final String ROOT_URL = "http://economictimes.indiatimes.com//dynamicfeed_androidnew.cms?feedtype=etjson&nav=root";

    //Personalization
    public static final String PersonalisedNotificationURL = "/personalisation/logdata/et/museractivity";
    /**
     * Like the path above and the one below, this holds only a path beginning with a slash and no
     * host, so it must be joined to a host before a request is made; nothing in this class joins
     * it.
     */
    public static final String PersonalisedNotificationPostbackUrl = "/personalisation/logdata/et/eventlog";
    public static final String PersonalisedNotificationDeviceLogUrl = "/personalisation/logdata/et/loguserdeviceapps";

    //USER_DETAILS

    public static final String PERSONALIZATION_BASE_URL = "http://etusers.economictimes.indiatimes.com/";

    //Market base urls
    public static final String MARKET_DATA_ETMOBILEAPPS_BASE_URL = "http://mobilelivefeeds.indiatimes.com/ETMobileApps/";
    /**
     * Base joined to each commodity feed further down, so changing it moves all of them at once.
     */
    public static final String MARKET_DATA_ETMCX_BASE_URL = "http://mcxlivefeeds.indiatimes.com/ET_MCX/";
    public static final String MARKET_DATA_ETSERVICE_BASE_URL ="http://etfeedscache.indiatimes.com/ETService/" ;
    /**
     * Base for the sparkline chart addresses below; the image sizes in those addresses, such as
     * width 240 and height 80, are fixed inside each string.
     */
    public static final String MARKET_GRAPHS_BASE_URL = "http://marketgraphs.economictimes.indiatimes.com/";

    //ET Markets
    public static final String MARKET_STATUS_URL = "http://json.bselivefeeds.indiatimes.com/ET_Community/holidaylist";
    public static final String ETMARKETS_HOME_FEED_URL = "http://json.bselivefeeds.indiatimes.com/homepagedatanew.json";

    //Index
    public static final String MARKET_INDEX_SPARKLINE_URL = MARKET_GRAPHS_BASE_URL + "/charting/IndexSparkLines1.aspx?IndexID={indexId}&width=240&height=80&chartmode=intraday";

    //Market Forex

    public static final String MARKET_FOREX_NEWS_URL = DOMAIN_NAME+ "/newslisting_topnewsfeed/6287752.cms?feedtype=etjson";
    public static final String MARKET_FOREX_CURRENCY_LIST_URL = "http://mfapps.economictimes.indiatimes.com/ET_Forex/currencyspotpair";

    /**
     * Holds the three angle-bracket tokens spliced into the global currency address below, so
     * callers can replace them by name instead of repeating the literal text; as compile-time
     * constants they are allowed in this inner class.
     */
    class MarketForexGlobalCurrency{
        public static final String CONTI_NENT = "<CONTINENT>";
        public static final String CURRENCY_CODE = "<CURRENCYCODE>";
        public static final String PERIOD = "<PERIOD>";

    }
    /**
     * After joining, the address reads
     * ...globalcurrency?sortby=countryname&continent=<CONTINENT>&currencycode=<CURRENCYCODE>&period=<PERIOD>,
     * and each of the three tokens must be replaced before the request is sent.
     */
    public static  final String  MARKET_FOREX_GLOBALCURRENCY_LIST_URL = "http://mfapps.economictimes.indiatimes.com/ET_Forex/"+"globalcurrency?sortby=countryname&continent="+MarketForexGlobalCurrency.CONTI_NENT+"&currencycode="+MarketForexGlobalCurrency.CURRENCY_CODE+"&period="+MarketForexGlobalCurrency.PERIOD;

    public static final String MARKET_FOREX_CONVERTER_LIST_URL = "http://mfapps.economictimes.indiatimes.com/ET_Forex/currencymaster";
    public static final String MARKET_FOREX_CONVERSION_RESULT_URL = "http://mfapps.economictimes.indiatimes.com/etcal/jsp/currency/currency.jsp?utype=web&fromcur=<fromcur>&tocur=<tocur>&amount=<amount>&day=<day>&month=<month>&year=<year>&commision=<commision>&outputtype=json";
    public static final String FOREX_CONVERTER_CURRENCY_MASTER = "http://mfapps.economictimes.indiatimes.com/ET_Forex/currencymaster";
    /**
     * Points at the same conversion page as the result address above, but with the query in
     * another order and the commission token spelled <commission> rather than <commision>; code
     * that fills either address must use that address's own spelling.
     */
    public static final String FOREX_CONVERTER_URL = "http://mfapps.economictimes.indiatimes.com/etcal/jsp/currency/currency.jsp?outputtype=json&fromcur=<fromcur>&tocur=<tocur>&commision=<commission>&amount=<amount>&day=<day>&month=<month>&year=<year>";

    //Market News Feed

    public static final String NIFTY_NEWS_URL =DOMAIN_NAME+ "/indexnewsfeed.cms?feedtype=etjson&concept=index+nifty";
    /**
     * The plus sign in the concept value stands for a space under form encoding, so the server
     * receives two words.
     */
    public static final String SENSEX_NEWS_URL = DOMAIN_NAME+ "/indexnewsfeed.cms?feedtype=etjson&concept=index+sensex";

    //Market Indices
    public static final String MARKET_INDEX_DATA_URL =  MARKET_DATA_ETMOBILEAPPS_BASE_URL + "/liveindicesmobile?exchangeid={exchange}&indexid={indexId}&sortby={sortby}&sortorder={sortorder}";
    /**
     * Chart page address in which {symbol}, {exchange} and {default_period} must all be replaced,
     * while every other query value stays fixed.
     */
    public static final String MARKET_INDEX_GRAPH_URL =  "http://m.economictimes.com/chart.cms?chart_type=mountain&dont_save=true&no_menu=1&ga_hit=true&pc_switch=false&symbol={symbol}&exchange={exchange}&periodicity=day&right_align=true&symbol_label=false&default_period={default_period}";
    /**
     * The {instrumentName} token has a capital N, unlike {instrumentname} in the sparkline address
     * below, so token replacement must match each string's exact case.
     */
    public static final String MARKET_FUTURE_OPTIONS_URL = MARKET_DATA_ETSERVICE_BASE_URL+ "/indexderivative?instrumentname={instrumentName}&indexid={indexId}";
    public static final String MARKET_FUTURE_OPTIONS_SPARKLINE_URL = MARKET_GRAPHS_BASE_URL + "/charting/FOIndexSparkLine.aspx?indexid={indexid}&expirydate={expirydate}&optiontype={optiontype}&instrumentname={instrumentname}&chartmode=intraday&width=110&height=40";

    //Market Currency
    public static final String CURRENCY_OVERVIEW_URL = "http://mfapps.economictimes.indiatimes.com/ET_Forex/currencyspotpair?currency=<currencypairname>";
    /**
     * Shares the <currencypairname> token with the overview address above, so one replacement on
     * the same value can fill both.
     */
    public static final String CURRENCY_SPOTPAIR_SPARKLINE_URL = MARKET_GRAPHS_BASE_URL + "/charting/FoerxCurrencySpotPairsSparkLine.aspx?width=240&height=80&currencyCode=<currencypairname>&Filter=Intraday";
    public static final String CURRENCY_GRAPH_URL = DOMAIN_NAME+ "/chart.cms?chart_type=mountain&dont_save=true&no_menu=1&zoom=false&ga_hit=true&pc_switch=false&symbol=&currencypairname=<currencypairname>&exchange=&entity=forex&periodicity=day&right_align=true&createdby=Mecklai&symbol_label=false&default_period=<default_period>";


    //Comments
    public static final String COMMENT_LIST_URL = "http://myt.indiatimes.com/mytimes/mobile/comment/feed?msid={msid}&appkey=ET&sortcriteria=CREATIONDATE&order=asc&size=10&pagenum={pageNum}";

    //Company Page

    public static final String COMPANY_QUARTERLY_RESULTS_TREND_CHART_URL = "http://marketgraphs1.economictimes.indiatimes.com/charting/CompanyQuaterBarchart.aspx?companyID={companyid}&noOfQuarter=12&currencyFormat=1&columnName={columnName}&Width=97&height=19&resulttype={resulttype}";
    public static final String COMPANY_FINANCIAL_COMPARISON = MARKET_DATA_ETSERVICE_BASE_URL+ "/GetRatio?companyid={companyid}&ismobile=true";
    public static final String COMPANY_FINANCIAL_COMPARISON_URL = MARKET_DATA_ETSERVICE_BASE_URL+ "/GetRatio?companyid={companyid}&ismobile=true";
    public static final String COMPANY_FINANCIAL_PERFORMANCE_URL = "http://json.bselivefeeds.indiatimes.com/ET_Community/companykeyinformation?companyid={companyid}&exchange={exchange}";
    /**
     * The {companyId} token here has a capital I, unlike {companyid} in the neighbouring company
     * addresses, so a replace written for one spelling leaves the other untouched.
     */
    public static final String COMPANY_FINANCIAL_COMPARISON_TREND_URL = "http://marketgraphs1.economictimes.indiatimes.com/charting/FinanceComparison.aspx?companyID={companyId}&noOfYear=10&currencyFormat=1&columnName={columnName}&Width=97&height=19";
    public static final String COMPANY_QUARTERLY_RESULTS_URL = MARKET_DATA_ETSERVICE_BASE_URL+"/CompanyPageQuaterlyResult?companyid={companyid}&ismobile=true";

    /**
     * Ends with an empty companyid value and has no token, so it is completed by appending the id
     * directly to the string.
     */
    public static final String COMPANY_DETAILS_URL = MARKET_DATA_ETMOBILEAPPS_BASE_URL + "bsensejson?companyid=";

    /**
     * Like COMPANY_DETAILS_URL, it ends at companyid= and expects the id appended.
     */
    public static final String COMPANY_SMID_URL = "http://json.bselivefeeds.indiatimes.com/ET_Community/bsensejson?companyid=";
    public static final String COMPANY_ABOUT_URL = MARKET_DATA_ETSERVICE_BASE_URL+"/GetCompanyAboutUs?companyid={companyid}&ismobile=true";
    public static final String COMPANY_SHARE_HOLDING_URL = MARKET_DATA_ETSERVICE_BASE_URL+ "/ManageCompany/GetJSONProfile?companyid={companyid}&ismobile=true";
    public static final String COMPANY_KEY_FUNDAMENTAL_URL = MARKET_DATA_ETSERVICE_BASE_URL+ "/GetFinancialSnapshotInCurrencyFormat?companyid={companyid}";
    public static final String COMPANY_PERFORMANCE_URL = MARKET_DATA_ETMOBILEAPPS_BASE_URL + "/stockPerformance?exchangeid={exchange}&companyid={companyid}";
    public static final String COMPANY_PAGE_DETAIL_URL = MARKET_DATA_ETMOBILEAPPS_BASE_URL + "/bsensejson?companyid={companyid}&ismobile=true";
    public static final String COMPANY_PAGE_SPARKLINE_URL = MARKET_GRAPHS_BASE_URL + "/charting/CompanySparkLine1.aspx?companyid={companyid}&exchange={exchange}&width=240&height=80&chartmode=intraday&companytype=";
    /**
     * Uses {segment} for the exchange value, not the {exchange} token found in the other company
     * addresses.
     */
    public static final String COMPANY_PAGE_GRAPH_URL = "http://m.economictimes.com/chart.cms?chart_type=mountain&dont_save=true&no_menu=1&zoom=true&ga_hit=true&pc_switch=false&symbol={symbol}&currencypairname=&exchange={segment}&entity=company&companyid={companyid}&right_align=true&createdby=Mecklai&symbol_label=false&default_period={default_period}";




    //watchlist

    public static final String COMMODITY_SPARKLINE_URL = MARKET_GRAPHS_BASE_URL + "/charting/CommoditiesSparkLines.aspx?cmsymbol={cmsymbol}&width=240&height=80";
    public static final String COMMODITY_INDEX_SPARKLINE_URL = MARKET_GRAPHS_BASE_URL + "/charting/CommoditiesSPLineWithExpiryAndFiltertype.aspx?width=240&height=80&symbol=<symbol>&noofdays=1&type=FNO&filtertype=Intraday&expirydate=<expiry>&sparklinecolor=999a9a";
    /**
     * The gainers, losers and movers addresses hold no tokens and can be requested as they stand.
     */
    public static final String GAINERS_URL = MARKET_DATA_ETMOBILEAPPS_BASE_URL + "/Gain?ismobile=true";
    public static final String LOSERS_URL = MARKET_DATA_ETMOBILEAPPS_BASE_URL + "/Losers?ismobile=true";
    public static final String MOVERS_URL =  MARKET_DATA_ETMOBILEAPPS_BASE_URL + "/BuyerSellerMover?service=volumemovers&ismobile=true";

    //masterfeedapp
    public static final String MASTER_URL = DOMAIN_NAME + "masterfeed_app.cms?feedtype=etjson";

    //Mutual Fund

    public static final String MUTUALFUNDS_PERFORMANCE_PERIOD_URL = "http://mcxlivefeeds.indiatimes.com/mf/consolidatedperformance.htm?outputtype=json&schemeid=<schemeid>";
    /**
     * Only <schemeid> and <period> need replacing; the compare lists are left empty in the string.
     */
    public static final String MUTUALFUNDS_PERFORMANCE_GRAPH_URL = "http://marketgraphs1.economictimes.indiatimes.com/mfcharting/MFCompareSchemeIndex.aspx?schemeid=<schemeid>&width=640&height=170&chartfilter=<period>&compareschemeIDs=&compareindexIDs=&compareorderby=";
    public static final String MUTUALFUNDS_PERFORMANCE_OTHERDATA_URL = "http://mcxlivefeeds.indiatimes.com/mf/returnlatestfund.htm?schemeid=<schemeid>&outputtype=json";
    public static final String MUTUALFUNDS_PORTFOLIO_ASSET_URL = "http://mcxlivefeeds.indiatimes.com/mf/assetallocation.htm?outputtype=json&schemeid=<schemeid>";
    /**
     * The count of 10 holdings here and 5 sectors below is fixed in each string, so a different
     * count needs an edited address.
     */
    public static final String MUTUALFUNDS_PORTFOLIO_TOPTENHOLDING_URL = "http://mcxlivefeeds.indiatimes.com/mf/topholdingforportfolio.htm?schemeid=<schemeid>&outputtype=json&count=10";
    public static final String MUTUALFUNDS_PORTFOLIO_TOPFIVESECTOR_URL = "http://mcxlivefeeds.indiatimes.com/mf/topsectorforportfolio.htm?outputtype=json&schemeid=<schemeid>&count=5";
    public static final String MARKET_MUTUALFUNDS_FACTSHEET_URL = "http://mcxlivefeeds.indiatimes.com/mf/dailyupdate.htm?schemeid=<schemeid>";
    /**
     * Named tokens for the fund listing address below, in the same brace style as the
     * secondary-objective address.
     */
    public class MutualFundListing {
        public static final String PRIMARY_OBJ = "{primaryobj}";
        public static final String SECONDARY_OBJ = "{secondaryobj}";
    }

    /**
     * After joining, the address reads
     * ...topfund.htm?count=5&fivestarreturn=true&primaryobj={primaryobj}&secondaryobj={secondaryobj},
     * and both tokens must be replaced before use.
     */
    public static final String MUTUALFUND_LISTING_URL = "http://mcxlivefeeds.indiatimes.com/mf/topfund.htm?count=5&fivestarreturn=true&primaryobj="+ MutualFundListing.PRIMARY_OBJ+ "&secondaryobj="+ MutualFundListing.SECONDARY_OBJ;
    /**
     * Writes {primaryobj} as a literal instead of using MutualFundListing.PRIMARY_OBJ, so changing
     * that constant's value would not change this address.
     */
    public static final String MUTUALFUND_SECONDARY_OBJ_URL = "http://mcxlivefeeds.indiatimes.com/mf/secondaryobj.htm?isschemeexist=true&primaryobj={primaryobj}";


    //commodity quote search
    public static final String COMMODITY_GET_QUOTE_SUGGESTION_LIST_URL= MARKET_DATA_ETMCX_BASE_URL+"/commoditysearch?symbol=<symbol>&type=json&ismobile=true";


    //MCX commodity activities

    public static final String COMMODITY_WATCH_ITEM_URL_MOVER = MARKET_DATA_ETMCX_BASE_URL+"/MCXLiveController?pagesize=10&pageno=1&sortby=volume&sortorder=desc&statstype=movers&ismobile=true";
    public static final String COMMODITY_WATCH_ITEM_URL_GAINER = MARKET_DATA_ETMCX_BASE_URL+"/MCXLiveController?pagesize=10&pageno=1&sortby=percentchange&sortorder=desc&statstype=gainers&ismobile=true";
    /**
     * Reuses the gainers sort key but in ascending order, so the most negative changes come first;
     * pagesize 10 and pageno 1 ask for only the first ten rows.
     */
    public static final String COMMODITY_WATCH_ITEM_URL_LOOSER = MARKET_DATA_ETMCX_BASE_URL+"/MCXLiveController?pagesize=10&pageno=1&sortby=percentchange&sortorder=asc&statstype=losers&ismobile=true";

    public static final String COMMODITY_DETAIL_GRAPH_URL =  DOMAIN_NAME+ "/chart.cms?chart_type=mountain&dont_save=true&no_menu=1&ga_hit=true&pc_switch=false&symbol=<symbol>&expirydate=<expirydate>&entity=commodity&right_align=true&createdby=Mecklai&symbol_label=false&default_period=<default_period>";
    public static final String COMMODITY_LISTING_NEWS_URL = DOMAIN_NAME+ "/newslisting_topnewsfeed/6287777.cms?feedtype=etjson";
    public static final String COMMODITY_DETAIL_NEWS_URL = DOMAIN_NAME+"/commoditynewsfeed.cms?feedtype=etjson&keyword=<symbol>";
    public static final String COMMODITY_OVERVIEW_KEY_FUNDAMENTAL = MARKET_DATA_ETMCX_BASE_URL+"/mcxetmobile?symbol=<symbol>&expiry=<expiry>&type=fando";
    public static final String COMMODITY_PEER_RANGE = MARKET_DATA_ETMCX_BASE_URL+"/peerrange?symbol=<symbol>";
    public static final String COMMODITY_SPREAD_SPARKLINES_URL = MARKET_GRAPHS_BASE_URL + "/charting/CommoditiesSpreadSparkLines.aspx?cmsymbol=<symbol>&numberofdays=30&expirydate=<expiry>&width=240&height=80";
    public static final String COMMODITY_PREMEIUM_DISCOUNT_SPARKLINE_URL = MARKET_GRAPHS_BASE_URL + "/charting/CommoditiesPremeiumDiscountSparkLines.aspx?cmsymbol=<symbol>&numberofdays=30&expirydate=<expiry>&width=240&height=80";

    public static final String COMMODITY_VS_OTHER_PRECIOUS_METALS = MARKET_DATA_ETMCX_BASE_URL+"/OtherCommodityController?type=fando&symbol=<symbol>&ismobile=true";
    public static final String COMMODITY_EXPIRY_VS_OTHER_CONTRACT = MARKET_DATA_ETMCX_BASE_URL+"/othercontract?symbol=<symbol>&ismobile=true";


    public static final String COMMODITY_CALENDAR_URL = MARKET_DATA_ETMCX_BASE_URL+"/calenderspread?ismobile=true";

    //commodity premium discount

    public static final String COMMODITY_PREMIUM_URL = MARKET_DATA_ETMCX_BASE_URL+"/PremiumDiscount?type=premium&ismobile=true";
    public static final String COMMODITY_DISCOUNT_URL = MARKET_DATA_ETMCX_BASE_URL+"/PremiumDiscount?type=discount&ismobile=true";

    //commodity spot detail
    public static final String COMMODITY_SPOT_DETAIL_URL = MARKET_DATA_ETMCX_BASE_URL+"/mcxetmobile?symbol=<spotSymbol>&type=spot";
    public static final String COMMODITY_SPOT_DETAIL_TREND_URL = MARKET_GRAPHS_BASE_URL + "/charting/CommoditiesSPLineWithExpiryAndFiltertype.aspx?width=240&height=80&symbol=<spotSymbol>&type=spot&noofdays=7";
    /**
     * Uses <symbol> and <expiry> even though it sits among spot addresses that use <spotSymbol>.
     */
    public static final String COMMODITY_SPOT_PRE_DISC_TREND = MARKET_GRAPHS_BASE_URL + "/charting/CommoditiesPremeiumDiscountIntraday.aspx?cmsymbol=<symbol>&expirydate=<expiry>&width=240&height=80";
    public static final String COMMODITY_OTHER_PRECIOUS_MEATL_TREND_URL = MARKET_GRAPHS_BASE_URL + "/charting/CommoditiesSPLineWithExpiryAndFiltertype.aspx?width=240&height=80&symbol=<symbol>&noofdays=1&type=FNO&filtertype=Intraday&expirydate=<expiry>";

    //Precious metals Detail activity
    public static final String COMMODITY_PRECIOUS_METALS_URL= MARKET_DATA_ETMCX_BASE_URL+"/CommodityHomeController?head=Precious%20Metals--SGOLDAHM--SSILVERAHM,Oil%20%26%20Energy--SCRDOILINT--SNATGASINT,Base%20Metals--SCOPPERINT--SALUMNMMUM,Spices--SCADMOMVDU,Oil%20Seeds%20%26%20Oils--SCPOKND,Plantation--SCOTTONRJK--SKAPASSNG,Others--SPOTATOAGR--SPOTATOTKR--SMTHOLSBL&type=spot&ismobile=true";
    /**
     * Lists five symbols separated by commas, so a single request covers all of them; adding a
     * commodity means editing this string.
     */
    public static final String COMMODITY_TOP_BAND_URL = MARKET_DATA_ETMCX_BASE_URL+"/mcxetmobile?symbol=GOLD,SILVER,CRUDEOIL,COPPER,CPO&type=fando";

    //commodity category prices

    public static final String COMMODITY_CATEGORY_FUTURE_PRICE_URL = MARKET_DATA_ETMCX_BASE_URL+"/commodityhead?type=fando&size=20&head=<commodityHead>&ismobile=true";
    /**
     * Differs from the address above only in its type value; both fix size at 20 and need
     * <commodityHead> replaced.
     */
    public static final String COMMODITY_CATEGORY_SPOT_PRICE_URL = MARKET_DATA_ETMCX_BASE_URL+"/commodityhead?type=spot&size=20&head=<commodityHead>&ismobile=true";


    //Tiny url service url
    public static final String GET_TINY_URL ="http://tinyurl.economictimes.indiatimes.com/etspeeds/tinyjson.ep?outputtype=json&callback=jQu&url=<webUrl>";

    //google now feed Url

    public static final String GOOGLE_NOW_FEED = "http://economictimes.indiatimes.com//dynamicfeed_googlecard1.cms?feedtype=sjson";
    public static final String GOOGLE_NOW_AUTH_CODE = "Now_Auth_Code";


    //widget
    public static final String WIDGET_TOP_NEWS_URL = DOMAIN_NAME+ "/topnewsfeed_widget.cms?feedtype=etjson";
    public static final String WIDGET_MARKET_FEED_URL ="http://mobilelivefeeds.indiatimes.com/homepagedatanew.json" ;

    /**
     * The market scheme opens the Android app store listing directly; its id matches
     * APP_PACKAGENAME, so the two must change together if the package is renamed.
     */
    public static final String APPSTORE_RATING_URL = "market://details?id=com.et.go";

    /**
     * The <id> token is the only part to replace, here and in the two video addresses below.
     */
    public static final String YOUTUBE_THUMB_URL_FORMAT = "http://img.youtube.com/vi/<id>/0.jpg";
    public static final String KALTURA_THUMB_URL_FORMAT = "http://cdn.kaltura.com/p/303912/thumbnail/entry_id/<id>/width/320/height/100/type/1/quality/100";

    public static final String YOUTUBE_VIDEO_URL_FORMAT = "https://www.youtube.com/watch?v=<id>";

    public static final String PRIVACYPOLICYURL=WAP_HOME_PAGE+"privacypolicyhtml.cms";
    public static final String TERMSANDCONDITIONSURL=WAP_HOME_PAGE+"termsofusehtml.cms";

    public static final String APP_PACKAGENAME =  "com.et.go";

    public static final String DEFAULT_IMAGE_URL = "http://mytimes.indiatimes.com/image/profile/0/default";

    //Parameters
    public static final String ERROR = "&error=";
    /**
     * These fragments begin with an ampersand and end with an equals sign, so each must follow an
     * existing query and be followed directly by its value; for example url + STATUS + 1 gives
     * ...&status=1.
     */
    public static final String TICKETID = "&ticketid=";
    public static final String STATUS = "&status=";
    public static final String SSO_ERROR_CODE_URL ="http://economictimes.indiatimes.com/ssoerrorcode.cms?feedtype=etjson" ;
    public static final String ANDROID_VERSION_PARAMETER = "&andver=";
    public static final String UUID_PARAMETER = "&uuid=";
    public static final String PLAN_TYPE= "&type=";
    /**
     * A bare value, not a fragment; joined after PLATFORM it yields &platform=androidgo.
     */
    public static final String PLATFORM_VALUE = "androidgo";
    /**
     * Has no leading ampersand or question mark, so the caller must supply the separator.
     */
    public static final String FRMAPP_PARAMETER = "frmapp=yes";
    public static final String PLATFORM = "&platform=";

    /**
     * Only the parameter name, with neither a separator nor an equals sign.
     */
    public static final String PARAMETER_RES = "res";

    /**
     * These width fragments carry no separator either, so the caller adds ? or & before them.
     */
    public static final String WIDTH_PARAMETER_100 = "width=100";
    public static final String WIDTH_PARAMETER_400 = "width=400";
    public static final String WIDTH_PARAMETER_800 = "width=800";

    /**
     * Only the scheme name, with no colon or slashes, unlike SCHEME_HTTPS below, which includes
     * ://; a startsWith check against this value matches both http and https addresses.
     */
    public static final String SCHEME_HTTP= "http";
    public static final String SCHEME_HTTPS  = "https://";

    public static final String SCHEME_ETANDROIDAPP="etandroidapp://";
    public static final String SCHEME_APPINDEXING="android-app://";
    /**
     * The scheme name alone, the same text as SCHEME_ETANDROIDAPP without the :// suffix.
     */
    public static final String SCHEME_NAME_APPINDEXING ="etandroidapp";






    /**
     * Adds pageno after & when the address already contains a ? anywhere, and otherwise starts the
     * query with ?. For example ("feed.cms?feedtype=etjson", 3) gives
     * feed.cms?feedtype=etjson&pageno=3, while ("feed.cms", 3) gives feed.cms?pageno=3. A null url
     * throws NullPointerException at contains, a zero or negative page is appended as written, and
     * calling twice adds a second pageno instead of replacing the first.
     */
    public static String appendPaginationUrlForHub(String url, int pageNumber) {
        if (url.contains("?")) {
            return url + "&" + "pageno" + "=" + String.valueOf(pageNumber);
        } else {
            return url + "?" + "pageno" + "=" + String.valueOf(pageNumber);
        }

    }

    /**
     * Follows the same rule as appendPaginationUrlForHub but names the parameter curpg, e.g.
     * ("list.cms?feedtype=etjson", 2) gives list.cms?feedtype=etjson&curpg=2; feeds that read
     * pageno must go through the other method.
     */
    public static String appendPaginationUrl(String url, int pageNumber) {
        if (url.contains("?")) {
            return url + "&" + "curpg" + "=" + String.valueOf(pageNumber);
        } else {
            return url + "?" + "curpg" + "=" + String.valueOf(pageNumber);
        }

    }


}
