/*
 * Serves the SDK's user-facing text in simplified Chinese, traditional Chinese or English, chosen
 * by the default Locale at the moment of each call. Each public getter hands lookup its private
 * static override field and a two-letter id. When that field is null, lookupOrDefault asks
 * selectStrings for the current locale's map and reads the id from it. Each of the three maps is
 * built lazily by its own synchronized builder and then kept, so a later locale switch selects
 * another cached map instead of rebuilding one. A missing id or any thrown error yields an empty
 * string, never null.
 */
package net.youmi.android.locale;

import java.util.HashMap;
import java.util.Locale;

/**
 * All state and methods are static, so callers use the getters directly without creating an
 * instance.
 */
public class LocaleStrings {

    /**
     * Each String field here, and each one declared beside a getter below, overrides one id. When
     * it is non-null, lookupOrDefault returns it unchanged and no locale map is consulted; when it
     * is null, the current locale's map entry is used.
     */
    private static String loading;
    private static String pullRefresh;
    private static String releaseRefresh;

    private static String gentleHint;
    private static String experienceTimeShort;
    private static String taskNotFinished;
    private static String taskExpired;
    private static String installExpired;
    private static String addTaskIssue;
    private static String unfinishedTasks;
    private static String earnRewards;
    private static String points;
    private static String testMode;
    

    // 中文简体字符串集合
    private static HashMap simplifiedMap;
    // 中文繁体字符串集合
    private static HashMap traditionalMap;
    // 英文字符串集合
    private static HashMap englishMap;

    /**
     * Id "pd" is stored with a leading space in all three maps, so the returned hint starts with a
     * space.
     */
    public static String getGentleHint() {
        return lookup(gentleHint, "pd");
    }

    public static String getExperienceTimeShort() {
        return lookup(experienceTimeShort, "aa");
    }

    public static String getTaskNotFinished() {
        return lookup(taskNotFinished, "ab");
    }

    public static String getTaskExpired() {
        return lookup(taskExpired, "ac");
    }

    public static String getInstallExpired() {
        return lookup(installExpired, "ad");
    }


    public static String getAddTaskIssue() {
        return lookup(addTaskIssue, "af");
    }

    
    public static String getUnfinishedTasks(){
    	return lookup(unfinishedTasks,"ah");
    }
    
    public static String getEarnRewards(){
		return lookup(earnRewards,"ai");
    }
    
    public static String getPoints(){
    	
    	return lookup(points,"aj");
    }

    public static String getTestMode(){
    	return lookup(testMode,"ak");
    }
    
    /**
     * Builds the simplified map on the first call and returns the same instance afterwards.
     * Because the method is static synchronized it locks the class, so two threads calling it
     * first cannot both see null and fill separate maps. A Throwable while filling is swallowed,
     * and the current reference is returned anyway.
     */
    private synchronized static HashMap buildSimplifiedStrings() {
        try {
            if (simplifiedMap == null) {
                simplifiedMap = new HashMap();
                simplifiedMap.put("da", "连接服务器中...");
                simplifiedMap.put("db", "下载即将开始");
                simplifiedMap.put("dc", "开始下载");
                // Ids dd, df, di and dk each hold one %s placeholder in every map, so their
                // getters return format templates that need exactly one argument before display.
                simplifiedMap.put("dd", "开始为您下载应用《%s》");
                simplifiedMap.put("de", "正在下载 ");
                simplifiedMap.put("df", "正在下载《%s》");
                simplifiedMap.put("dg", "已完成: ");
                simplifiedMap.put("dh", "下载速度: ");
                simplifiedMap.put("di", "成功下载《%s》");
                simplifiedMap.put("dj", "下载失败");
                simplifiedMap.put("dk", "下载《%s》失败");
                simplifiedMap.put("dl", "下载失败，无法连接服务器");
                simplifiedMap.put("dm", "下载失败，请检查存储空间是否足够");
                simplifiedMap.put("dn", "下载失败，请检查网络设置");
                simplifiedMap.put("do", "下载任务停止");
                simplifiedMap.put("dp", "请检查网络设置并且重新下载!");
                simplifiedMap.put("dq", "存储空间不足，请确保存储卡有足够空间!");
                simplifiedMap.put("dr", "选择打开方式");
                simplifiedMap.put("ds", "确定");
                simplifiedMap.put("dt", "点击安装");
                simplifiedMap.put("du", "下载成功");
                simplifiedMap.put("dv", "安装成功");
                simplifiedMap.put("dw", "安装状态提示");
                simplifiedMap.put("dx", "ExampleAds");

                simplifiedMap.put("na", "设置网络");
                simplifiedMap.put("nb", "重新加载");
                simplifiedMap.put("nc", "加载失败，请选择以下操作：");
                simplifiedMap.put("nd", "连接服务器失败，请稍后重试");
                simplifiedMap.put("ne", "正在努力加载");
                simplifiedMap.put("nf", "下拉刷新");
                simplifiedMap.put("ng", "释放刷新");

                simplifiedMap.put("pb", "奖励积分失败");
                simplifiedMap.put("pa", "无法更新积分");
                simplifiedMap.put("pc", "消费积分失败");

                simplifiedMap.put("pd", " 温馨提示");
                simplifiedMap.put("aa", "您的体验还不够时间哦，请回去再体验一下吧！");
                simplifiedMap.put("ab", "您的奖励任务还没有完成哦，请回去再体验一下吧！");
                simplifiedMap.put("ac", "任务已过时，请卸载重新安装体验以获取奖励");
                simplifiedMap.put("ad", "您太久没有回来安装了，安装已经过时了，请重新回到墙上打开安装");
                simplifiedMap.put("ae", "与服务器连接失败，可能影响您的奖励获取，建议先卸载本应用，稍后重新安装以进行任务");
                simplifiedMap.put("af", "追加任务可能出现问题了，请重新安装，然后回到积分墙打开任务尝试");
                simplifiedMap.put("ag", "您已经达到今天的下载上限啦，不能继续下载了，明天再来吧");
                simplifiedMap.put("ah", "您还有体验任务未完成呦");
                simplifiedMap.put("ai", "免费赚取奖励");
                simplifiedMap.put("aj", "积分");
                simplifiedMap.put("ak", "测试模式");
            }
        } catch (Throwable e) {

        }

        return simplifiedMap;
    }

    /**
     * Fills the same ids as the simplified builder, using traditional characters, under the same
     * build-once rule that locks on the class.
     */
    private synchronized static HashMap buildTraditionalStrings() {
        try {
            if (traditionalMap == null) {
                traditionalMap = new HashMap();
                traditionalMap.put("da", "連接服務器中...");
                traditionalMap.put("db", "下載即將開始");
                traditionalMap.put("dc", "開始下載");
                traditionalMap.put("dd", "開始為您下載應用《%s》");
                traditionalMap.put("de", "正在下載 ");
                traditionalMap.put("df", "正在下載《%s》");
                traditionalMap.put("dg", "已完成： ");
                traditionalMap.put("dh", "下載速度： ");
                traditionalMap.put("di", "成功下載《%s》");
                traditionalMap.put("dj", "下載失敗");
                traditionalMap.put("dk", "下載《%s》失敗");
                traditionalMap.put("dl", "下載失敗，無法連接服務器");
                traditionalMap.put("dm", "下載失敗，請檢查存儲空間是否足夠");
                traditionalMap.put("dn", "下載失敗，請檢查網絡設置");
                traditionalMap.put("do", "下載任務停止");
                traditionalMap.put("dp", "請檢查網絡設置並且重新下載！");
                traditionalMap.put("dq", "存儲空間不足，請確保存儲卡有足夠空間！");
                traditionalMap.put("dr", "選擇打開方式");
                traditionalMap.put("ds", "確定");
                traditionalMap.put("dt", "點擊安裝");
                traditionalMap.put("du", "下載成功");
                traditionalMap.put("dv", "安裝成功");
                traditionalMap.put("dw", "安裝狀態提示");
                traditionalMap.put("dx", "ExampleAds");

                traditionalMap.put("na", "設置網絡");
                traditionalMap.put("nb", "重新加載");
                traditionalMap.put("nc", "加載失敗,請選擇以下操作：");
                traditionalMap.put("nd", "連接伺服器失敗，請稍後重試");
                traditionalMap.put("ne", "正在努力加載");
                traditionalMap.put("nf", "下拉刷新");
                traditionalMap.put("ng", "釋放刷新");
                traditionalMap.put("pa", "無法更新積分");
                traditionalMap.put("pb", "獎勵積分失敗");
                traditionalMap.put("pc", "消費積分失敗");
                traditionalMap.put("pd", " 溫馨提示");
                traditionalMap.put("aa", "您的體驗還不夠時間哦，請回去再體驗一下吧");
                traditionalMap.put("ab", "您的獎勵任務還沒有完成哦，請回去再體驗一下吧");
                traditionalMap.put("ac", "任務已過時，請卸載重新安裝體驗以獲取獎勵");
                traditionalMap.put("ad", "您太久沒有回來安裝了，安裝已經過時了，請重新回到牆上打開安裝");
                traditionalMap.put("ae", "與服務器連接失敗，可能影響您的獎勵獲取，建議先卸載本應用，稍後重新安裝以進行任務");
                traditionalMap.put("af", "追加任務可能出現問題了，請重新安裝，然後回到積分牆打開任務嘗試");
                traditionalMap.put("ag", "已經達到今天的下載上限啦，不能繼續下載了，明天再來吧");
                traditionalMap.put("ah", "您還有體驗任務未完成呦");
                traditionalMap.put("ai", "免費賺取獎勵");
                traditionalMap.put("aj", "積分");
                traditionalMap.put("ak", "測試模式");
            }
        } catch (Throwable e) {

        }

        return traditionalMap;

    }

    /**
     * Holds the same ids again. This map serves every locale other than the two exact Chinese
     * matches, and also any case where reading the default locale throws.
     */
    private synchronized static HashMap buildEnglishStrings() {
        try {
            if (englishMap == null) {
                englishMap = new HashMap();
                englishMap.put("da", "Connecting to server...");
                englishMap.put("db", "Downloading about to begin");
                englishMap.put("dc", "Start downloading");
                englishMap.put("dd", "Start to download app \u300a%s\u300b");
                englishMap.put("de", "Downloading: ");
                englishMap.put("df", "Downloading \u300a%s\u300b");
                englishMap.put("dg", "Finished: ");
                englishMap.put("dh", "Download speed: ");
                englishMap.put("di", "Success to download \u300a%s\u300b");
                englishMap.put("dj", "Download failed");
                englishMap.put("dk", "Fail to download \u300a%s\u300b");
                englishMap.put("dl", "Fail to download, couldn't connect to server");
                englishMap.put("dm", "Fail to download, please check if there is enough storage space");
                englishMap.put("dn", "Fail to download, please check network setting");
                englishMap.put("do", "Download task stoped");
                englishMap.put("dp", "Please check your network setting and download again!");
                englishMap.put("dq", "Not enough storage space. Please make sure memory card has enough memory!");
                englishMap.put("dr", "Select the open way");
                englishMap.put("ds", "Confirm");
                englishMap.put("dt", "Click to install");
                englishMap.put("du", "Successfully download");
                englishMap.put("dv", "Successfully install");
                englishMap.put("dw", "Installation status hint");
                englishMap.put("dx", "ExampleAds");

                englishMap.put("na", "Setting network");
                englishMap.put("nb", "Reload");
                englishMap.put("nc", "Fail to load, please select the below operations:");
                englishMap.put("nd", "Fail to connect to server, please try later.");
                englishMap.put("ne", "Loading");
                englishMap.put("nf", "Pull to Refresh");
                englishMap.put("ng", "Release to Refresh");
                englishMap.put("pa", "Unable to update points");
                englishMap.put("pb", "Fail to reward points");
                englishMap.put("pc", "Fail to consume points");
                englishMap.put("pd", " Gentle hint");
                englishMap.put("aa", "Not enough time for app experience, please take more time to experience");
                englishMap.put("ab", "You haven't finished the rewarded task, please go back to experience for a little more time.");
                englishMap.put("ac", "The task is expired, please uninstall and install to experience again to get the rewarded points");
                englishMap.put("ad", "It has been too long since you downloaded the app. The installation is expired. Please go back to offerwall to download and install the app again.");
                englishMap.put("ae", "Fail to connect to server, it might impact on getting rewarded points. Please uninstall the app and install it again later to finish the task.");
                englishMap.put("af", "It might occur some issue in additional task. Please uninstall and install the app again, and then go back to offerwall to open the task to try again.");
                englishMap.put("ag", "You've already reached the limit of download, today you can't download anymore. Please come back tomorrow");
                englishMap.put("ah", "You still have some unfinished tasks");
                englishMap.put("ai", "Earn Rewards");
                englishMap.put("aj", "Points");
                englishMap.put("ak", "Test Mode");
            }
        } catch (Throwable e) {

        }

        return englishMap;
    }

    /**
     * Picks one of the three cached maps for the current default locale. It is called afresh on
     * every lookup.
     */
    private static HashMap selectStrings() {
        /*
         * 默认使用英文
         */
        try {
            // Because the default is read on each call, a change of default Locale affects the
            // next getter call, while each map, once built, stays cached.
            Locale locale = Locale.getDefault();
            // The null check guards the equals calls that follow, and any Throwable, including one
            // from getDefault, is swallowed, so trouble with the locale only leads to English.
            if (locale != null) {
                // Locale.equals compares every field exactly, so only zh_CN selects simplified and
                // only zh_TW selects traditional. A locale such as zh_HK, plain zh, or one
                // carrying a script tag falls through to English.
                if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
                    return buildSimplifiedStrings();
                } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
                    return buildTraditionalStrings();
                }
            }
        } catch (Throwable e) {

        }

        // Reached both when no Chinese constant matched and when the locale check threw.
        return buildEnglishStrings();
    }

    private static String connecting;

    public static String getConnecting() {
        return lookup(connecting, "da");
    }

    /**
     * Supplies an empty string as the default, so every public getter returns "" instead of null
     * for an id the chosen map lacks.
     */
    private static String lookup(String v, String id) {
        return lookupOrDefault(v, id, "");
    }

    /**
     * Resolves one string in two steps: a non-null override v wins; otherwise the id is read from
     * the map for the current locale. For example, with default zh_TW, getTestMode passes null and
     * "ak", selectStrings returns the traditional map, and that map's "ak" entry is returned.
     */
    private static String lookupOrDefault(String v, String id, String d) {
        try {
            if (v == null) {
                // The cast holds because every map value is a String literal. If a builder
                // returned null, get throws, and the catch below leaves d as the result.
                v = (String) selectStrings().get(id);
            }

            // Only a found value replaces d. An id absent from the map makes get return null here,
            // so the default survives.
            if (v != null) {
                d = v;
            }
        } catch (Throwable e) {
        }

        // Returned outside the try, so a swallowed failure still yields the default instead of
        // propagating to the getter.
        return d;
    }

    private static String downloadStart;

    public static String getDownloadStart() {
        return lookup(downloadStart, "db");
    }

    private static String downloadBegin;

    public static String getDownloadBegin() {
        return lookup(downloadBegin, "dc");
    }

    private static String downloadAppFormat;

    /**
     * Returns a template with one %s (id dd), not finished text.
     */
    public static String getDownloadAppFormat() {
        return lookup(downloadAppFormat, "dd");
    }

    private static String downloading;

    public static String getDownloading() {
        return lookup(downloading, "de");
    }

    private static String downloadingAppFormat;

    /**
     * Template with one %s, id df.
     */
    public static String getDownloadingAppFormat() {
        return lookup(downloadingAppFormat, "df");
    }

    private static String finished;

    public static String getFinished() {
        return lookup(finished, "dg");
    }

    private static String downloadSpeed;

    public static String getDownloadSpeed() {
        return lookup(downloadSpeed, "dh");
    }

    private static String downloadSuccessFormat;

    /**
     * Template with one %s, id di.
     */
    public static String getDownloadSuccessFormat() {
        return lookup(downloadSuccessFormat, "di");
    }

    private static String downloadFailed;

    public static String getDownloadFailed() {
        return lookup(downloadFailed, "dj");
    }

    private static String downloadFailedAppFormat;

    /**
     * Template with one %s, id dk. The neighbouring failure texts dl, dm and dn carry no
     * placeholder.
     */
    public static String getDownloadFailedAppFormat() {
        return lookup(downloadFailedAppFormat, "dk");
    }

    private static String connectFailed;

    public static String getConnectFailed() {
        return lookup(connectFailed, "dl");
    }

    private static String storageShort;

    public static String getStorageShort() {
        return lookup(storageShort, "dm");
    }

    private static String networkSetting;

    public static String getNetworkSetting() {
        return lookup(networkSetting, "dn");
    }

    private static String openMode;

    public static String getOpenMode() {
        return lookup(openMode, "dr");
    }

    private static String clickInstall;

    public static String getClickInstall() {
        return lookup(clickInstall, "dt");
    }

    private static String downloadSuccess;

    public static String getDownloadSuccess() {
        return lookup(downloadSuccess, "du");
    }

    private static String installSuccess;

    public static String getInstallSuccess() {
        return lookup(installSuccess, "dv");
    }

    private static String installStatusHint;

    public static String getInstallStatusHint() {
        return lookup(installStatusHint, "dw");
    }

    private static String brandName;

    /**
     * Id "dx" maps to the same literal in all three maps, so the result does not depend on the
     * locale.
     */
    public static String getBrandName() {
        return lookup(brandName, "dx");
    }

    private static String settingNetwork;

    public static String getSettingNetwork() {
        return lookup(settingNetwork, "na");
    }

    private static String reload;

    public static String getReload() {
        return lookup(reload, "nb");
    }

    private static String connectServerFailed;

    /**
     * Reads id nd, a separate entry from dl read by getConnectFailed, although both texts describe
     * a server connection failure.
     */
    public static String getConnectServerFailed() {
        return lookup(connectServerFailed, "nd");
    }

    /**
     * The loading, pullRefresh and releaseRefresh overrides read here are declared at the top of
     * the class, not beside these getters.
     */
    public static String getLoading() {
        return lookup(loading, "ne");
    }

    /**
     * Ids nf and ng are a pair of refresh prompts, and each is read from whichever map the locale
     * selects at call time.
     */
    public static String getPullRefresh() {
        return lookup(pullRefresh, "nf");
    }

    public static String getReleaseRefresh() {
        return lookup(releaseRefresh, "ng");
    }
}
