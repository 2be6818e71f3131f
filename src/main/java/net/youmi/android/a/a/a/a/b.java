/*
 * Converts in both directions between a JSON string and an a model. The reader parses the string
 * and checks two integer header values. It then fills the model with a timestamp and up to seven
 * sub-objects, skipping some groups when none of their values is set, and turns any Throwable into
 * false. The writer walks the same sub-objects through the model's getters, puts non-null values
 * into one JSONObject and returns its text, or null if anything throws. Apart from the constant
 * tag, no state is kept between calls.
 */
package net.youmi.android.a.a.a.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class b {
	/**
	 * Built from the class's simple name, so it evaluates to appmodel_b.
	 */
	public static final String a = "appmodel_" + b.class.getSimpleName();

	/**
	 * <b>将Json对象转换为java对象</b>
	 */
	public static boolean a(a model, String s) {
		// Starts false and is set true only after all groups below are read; a null string, a null
		// parsed object or any Throwable leaves or sets it false.
		boolean flag = false;

		if (s != null) {
			try {
				JSONObject jobj = net.youmi.android.a.b.b.b.a(s);
				if (jobj != null) {
					int version = net.youmi.android.a.b.b.b.a(jobj, "", -1);
					int length = net.youmi.android.a.b.b.b.a(jobj, "", -1);

					// Both header integers are read with -1 passed as the last argument. Only when
					// both are zero or more is the model touched; otherwise it returns false with
					// the model unchanged.
					if (version >= 0 && length >= 0) {
						// A separate try block, so a failure while reading or storing this
						// timestamp does not stop the rest of the parse.
						try {
							long timestamps = net.youmi.android.a.b.b.b.a(jobj, "", 0L);
							model.a(timestamps);
						} catch (Throwable h) {

						}

						String installApps = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						String activeApps = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						String unSysActiveApps = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						String sysApps = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						String unSysApps = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						int runningPid = net.youmi.android.a.b.b.b.a(jobj, "", 0);
						long installInfoTimestamps = net.youmi.android.a.b.b.b.a(jobj, "", 0l);
						// g is built only when at least one of the five strings is non-null or the
						// pid is positive; with all strings null and pid 0, no g reaches the
						// model.
						if (installApps != null || unSysApps != null || activeApps != null || unSysActiveApps != null || sysApps != null || runningPid > 0) {
							g installInfo = new g();
							installInfo.a(installApps);
							installInfo.e(activeApps);
							installInfo.c(unSysActiveApps);
							installInfo.b(sysApps);
							installInfo.d(unSysApps);
							installInfo.a(installInfoTimestamps);
							installInfo.a(runningPid);
							model.a(installInfo);
						}

						String mainActivityName = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						String mainPackageName = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						String appName = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						String serviceName = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						String receiverName = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						String providerName = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						String md5 = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						long installTime = net.youmi.android.a.b.b.b.a(jobj, "", 0L);
						String banner = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						JSONArray strs = net.youmi.android.a.b.b.b.a(jobj, "", (JSONArray) null);

						// Same rule for c: any non-null string or a non-empty array creates it,
						// while installTime alone does not.
						if (mainActivityName != null || mainPackageName != null || appName != null || serviceName != null || receiverName != null || providerName != null || md5 != null || banner != null || (strs != null && strs.length() > 0)) {
							c keywordInfo = new c();
							keywordInfo.f(mainActivityName);
							keywordInfo.e(mainPackageName);
							keywordInfo.c(appName);
							keywordInfo.g(serviceName);
							keywordInfo.b(receiverName);
							keywordInfo.d(providerName);
							keywordInfo.h(md5);
							keywordInfo.a(installTime);
							keywordInfo.i(banner);
							// Array entries that come back null are skipped, so keywordInfo may
							// get fewer strings than the JSON array holds.
							if (strs != null && strs.length() > 0) {
								int i = 0;
								while (i < strs.length()) {
									String str = net.youmi.android.a.b.b.b.a(strs, i, (String) null);
									if (str != null) {
										keywordInfo.a(str);
									}
									i = i + 1;
								}
							}
							model.a(keywordInfo);
						}

						String network = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						String tele = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						int telePlatform = net.youmi.android.a.b.b.b.a(jobj, "", 0);
						long networkTime = net.youmi.android.a.b.b.b.a(jobj, "", 0l);
						int lte = net.youmi.android.a.b.b.b.a(jobj, "", 0);
						// Only the two strings gate this group; telePlatform, networkTime and lte
						// are dropped when both strings are null.
						if (network != null || tele != null) {
							d location = new d();
							location.a(network);
							location.b(tele);
							location.b(telePlatform);
							location.a(networkTime);
							location.a(lte);
							model.a(location);
						}

						// Unlike the earlier groups, f is created and stored every time, even when
						// each value read is its default.
						f networkInfo = new f();
						networkInfo.d(net.youmi.android.a.b.b.b.a(jobj, "", false));
						networkInfo.c(net.youmi.android.a.b.b.b.a(jobj, "", false));
						networkInfo.a(net.youmi.android.a.b.b.b.a(jobj, "", false));
						networkInfo.b(net.youmi.android.a.b.b.b.a(jobj, "", false));
						networkInfo.a(net.youmi.android.a.b.b.b.a(jobj, "", 0l));
						model.a(networkInfo);

						String sessionID = net.youmi.android.a.b.b.b.a(jobj, "", (String) null);
						long sessionStart = net.youmi.android.a.b.b.b.a(jobj, "", 0l);
						long sessionTime = net.youmi.android.a.b.b.b.a(jobj, "", 0l);
						// A session is kept when it has an id or a positive start; a sessionTime
						// on its own does not count.
						if (sessionID != null || sessionStart > 0l) {
							e sessionInfo = new e();
							sessionInfo.a(sessionID);
							sessionInfo.b(sessionStart);
							sessionInfo.a(sessionTime);
							model.a(sessionInfo);
						}

						int time = net.youmi.android.a.b.b.b.a(jobj, "", 0);
						long timestamps = net.youmi.android.a.b.b.b.a(jobj, "", 0l);
						// Like f, h is always stored, whatever time and timestamps hold.
						h timingInfo = new h();
						timingInfo.a(time);
						timingInfo.a(timestamps);
						model.a(timingInfo);

						long itemTimestamps = net.youmi.android.a.b.b.b.a(jobj, "", 0l);
						JSONArray itemArray = net.youmi.android.a.b.b.b.a(jobj, "", (JSONArray) null);

						// j is created only for a non-empty array, and its timestamp is set before
						// any item is added.
						if (itemArray != null && itemArray.length() > 0) {
							j itemInfo = new j();
							itemInfo.a(itemTimestamps);
							model.a(itemInfo);
							if (itemArray != null) {
								int i = 0;
								while (i < itemArray.length()) {
									JSONObject obj = net.youmi.android.a.b.b.b.a(itemArray, i, (JSONObject) null);

									if (obj != null) {
										String itemName = net.youmi.android.a.b.b.b.a(obj, "", (String) null);
										int itemNo = net.youmi.android.a.b.b.b.a(obj, "", -1);
										int impressions = net.youmi.android.a.b.b.b.a(obj, "", -1);

										// An entry becomes an i only if it has a name, a number of
										// zero or more, or positive impressions. With -1 passed
										// for both numbers, an entry lacking all three is skipped,
										// as are entries that come back null.
										if (itemName != null || itemNo >= 0 || impressions > 0) {
											i item = new i();
											item.a(itemName);
											item.a(itemNo);
											item.b(impressions);
											itemInfo.a(item);
										}
									}
									i = i + 1;
								}
							}
						}
						// Reached after every group whether or not any was stored, so valid
						// headers alone still give true.
						flag = true;
					} else {
						flag = false;
					}

				}
			} catch (Throwable e) {
				// Groups already stored in the model before the Throwable stay there even though
				// false is returned.
				flag = false;
			}
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * <b>将对象转换为json对象</b>
	 */
	public static String a(a model) {
		// Stays null if building fails outside the two inner try blocks, so callers must expect
		// null.
		String result = null;
		try {
			JSONObject jobj = new JSONObject();

			jobj.put("", model.a());
			jobj.put("", model.b());
			jobj.put("", model.c());

			g installInfo = model.g();
			// Null getters produce no field at all rather than a JSON null; g() is written
			// whenever installInfo exists, but a() only when it is zero or more.
			if (installInfo != null) {
				if (installInfo.b() != null) {
					jobj.put("", installInfo.b());
				}
				if (installInfo.c() != null) {
					jobj.put("", installInfo.c());
				}
				if (installInfo.f() != null) {
					jobj.put("", installInfo.f());
				}
				if (installInfo.d() != null) {
					jobj.put("", installInfo.d());
				}
				if (installInfo.e() != null) {
					jobj.put("", installInfo.e());
				}
				jobj.put("", installInfo.g());
				if (installInfo.a() >= 0) {
					jobj.put("", installInfo.a());
				}
			}

			c keywordInfo = model.f();
			if (keywordInfo != null) {
				if (keywordInfo.f() != null) {
					jobj.put("", keywordInfo.f());
				}

				if (keywordInfo.e() != null) {
					jobj.put("", keywordInfo.e());
				}

				if (keywordInfo.c() != null) {
					jobj.put("", keywordInfo.c());
				}

				if (keywordInfo.g() != null) {
					jobj.put("", keywordInfo.g());
				}

				if (keywordInfo.b() != null) {
					jobj.put("", keywordInfo.b());
				}

				if (keywordInfo.d() != null) {
					jobj.put("", keywordInfo.d());
				}

				if (keywordInfo.h() != null) {
					jobj.put("", keywordInfo.h());
				}

				if (keywordInfo.i() != null) {
					jobj.put("", keywordInfo.i());
				}
				jobj.put("", keywordInfo.j());

				// A separate try block: a failure here drops only this array, not the whole
				// result.
				try {
					ArrayList<String> scanSysApkStrings = keywordInfo.a();
					if (scanSysApkStrings != null && scanSysApkStrings.size() > 0) {
						JSONArray jarray = new JSONArray();
						int i = 0;
						while (i < scanSysApkStrings.size()) {
							String str = scanSysApkStrings.get(i);
							// Null list entries are skipped, as the reader also skips null array
							// entries.
							if (str != null) {
								jarray.put(str);
							}
							i = i + 1;
						}
						jobj.put("", jarray);
					}
				} catch (Throwable t) {

				}
			}

			d locationInfo = model.i();
			if (locationInfo != null) {
				if (locationInfo.d() != null) {
					jobj.put("", locationInfo.d());
				}
				jobj.put("", locationInfo.e());
				if (locationInfo.c() != null) {
					jobj.put("", locationInfo.c());
				}
				jobj.put("", locationInfo.b());
				jobj.put("", locationInfo.a());
			}

			f networkInfo = model.e();
			// All five values of f are written without null checks whenever it exists.
			if (networkInfo != null) {
				jobj.put("", networkInfo.a());
				jobj.put("", networkInfo.b());
				jobj.put("", networkInfo.d());
				jobj.put("", networkInfo.c());
				jobj.put("", networkInfo.g());
			}

			e sessionInfo = model.h();
			if (sessionInfo != null) {
				if (sessionInfo.c() != null) {
					jobj.put("", sessionInfo.c());
				}
				jobj.put("", sessionInfo.b());
				jobj.put("", sessionInfo.a());
			}

			h timingInfo = model.k();
			if (timingInfo != null) {
				jobj.put("", timingInfo.b());
				jobj.put("", timingInfo.a());
			}

			// A failure while building the items drops only the array; the item timestamp put just
			// before it stays in jobj.
			try {
				j itemInfo = model.j();
				if (itemInfo != null) {
					jobj.put("", itemInfo.a());
					List<i> items = itemInfo.b();
					if (items != null && items.size() > 0) {
						JSONArray array = new JSONArray();
						int i = 0;
						while (i < items.size()) {
							i item = items.get(i);
							if (item != null) {
								JSONObject itemObject = new JSONObject();
								itemObject.put("", item.a());
								itemObject.put("", item.b());
								itemObject.put("", item.c());
								array.put(itemObject);
							}
							i = i + 1;
						}
						// Written only if at least one non-null item was added, so a list holding
						// only nulls adds no field.
						if (array.length() > 0) {
							jobj.put("", array);
						}
					}
				}
			} catch (Throwable t) {

			}

			result = jobj.toString();
		} catch (Throwable t) {

		}
		return result;
	}

}
