/*
 * Helpers for activity windows and navigation: testing and toggling the fullscreen window flag,
 * checking portrait orientation, and choosing which course screen to open for a PlayParamsBean.
 * Each navigation method puts the bean in an Intent under the key playParamsBean. The live screen
 * also gets a type extra of 4 and the playback screen a type extra of 5. A static list keeps
 * registered activities so destroyActivity can finish them all together.
 */
package com.syviza.app.huantuo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowManager;

import com.syviza.app.huantuo.activity.LiveNativeActivity;
import com.syviza.app.huantuo.activity.PlaybackNativeActivity;
import com.syviza.app.huantuo.activity.RecordedCourseActivity;
import com.syviza.app.huantuo.activity.TrailerCourseActivity;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class HuanTuoActivityUtil {
	/**
	 * Holds references to each activity passed to addActivity until destroyActivity clears it.
	 */
	private  static List<Activity> list = new ArrayList<Activity>();
	/*判断是否是全屏*/
	public static boolean isFullScreen(Activity activity){
		// Masks the window flags with FLAG_FULLSCREEN and is true only when that bit is set.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
	}
	
	public static int [] courseId = {1307,1310,1344,1347,1389,1412,1419,1461,1462,1463,1250,1251,1277,1281,1311,1317,
		1340,1593,1399,1408,1247,1256,1262,1276,1279,1299,1305,1348,1372,1387,1398,1403,1407,1411,
		1460,1373,1388,1413,1417,1453,1454,1455,1457,1458,1459,1283,1594,1308,1316,1341,1342,1376,
		1380,1397,1400,1246,1280,1300,1306,1343,1377,1381,1395,1401,1404,1409,1414,1465,1345,1374,
		1378,1396,1405,1415,1467,1468,1469,1470,1471,1472,1473,1349,1375,1379,1394,1406,1474,1475,
		1476,1477,1478,1274,1285,1303,1304,1309,1315,1346,1352,1354,1367,1368,1370,1382,1386,1391,
		1392,1425,1430,1434,1432,1435,1442,1439,1443,1487,1488,1489,1490,1493,1494,1499,1503,1506,
		1509,1513,1249,1248,1253,1257,1254,1255,1258,1259,1264,1260,1261,1267,1582,1588,1586,1589,
		1273,1587,1583,1584,1278,1585,1590,1287,1284,1286,1288,1291,1290,1302,1289,1292,1293,1294,
		1295,1296,1297,1298,1319,1314,1328,1335,1326,1329,1324,1320,1331,1327,1318,1350,1332,1336,
		1321,1355,1333,1337,1330,1323,1369,1334,1338,1325,1353,1339,1359,1371,1385,1263,1356,1366,
		1360,1384,1383,1357,1361,1393,1423,1390,1322,1362,1426,1424,1421,1363,1431,1429,1358,1433,
		1427,1364,1422,1437,1436,1441,1483,1484,1456,1440,1451,1444,1485,1486,1452,1445,1492,1446,
		1496,1498,1495,1447,1501,1502,1500,1448,1491,1505,1449,1504,1508,1450,1507,1511,1510,1514,1515,
		928,920,847,842,708,707,705,655,648,645,621,466,465,429,388,387,383,377,372,846,382,374,359,
		354,853,852,851,850,836,835,834,703,704,384,378,373,365,364,363,356,369,258,732,731,730,930,
		919,917,848,713,710,711,709,600,597,345,344,343,751,752,749,750,695,694,692,691,370,371,333,
		334,335,342,341,340,328,327,324,246,459,470,442,336};
	
	public static boolean isPortrait(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	public static void setFullScreen(Activity activity, boolean isFullScreen) {
		if (activity == null) {
			return;
		}
		Window window = activity.getWindow();
		// The attributes are changed in place and take effect only when passed back through
		// setAttributes below.
		WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		if (isFullScreen) {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			// Entering fullscreen also hides the soft keyboard and sets resize mode. Leaving
			// fullscreen clears only the flag bit and leaves softInputMode as it was.
			attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		} else {
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		window.setAttributes(attrs);
	}
	
	/**
	 * Chooses the screen from is_book: 1 opens the trailer screen and 2 the live screen with type
	 * 4. For 3 it opens the recorded screen when course_type is 1, and otherwise the playback
	 * screen with type 5.
	 */
	public static void jump(Context context,PlayParamsBean bean) {
		if(bean != null) {
			Intent intent = null;
			int is_book = bean.is_book;
			int course_type = bean.course_type;
			if(is_book == 1) {
				intent = new Intent(context, TrailerCourseActivity.class);
				
			}else if(is_book == 2) {
				intent = new Intent(context, LiveNativeActivity.class);
				intent.putExtra("type", 4);

			}else if(is_book == 3) {
				if(course_type == 1) {
					intent = new Intent(context, RecordedCourseActivity.class);
					
				}else {
					intent = new Intent(context, PlaybackNativeActivity.class);
					intent.putExtra("type", 5);
				}
				
			}
			intent.putExtra("playParamsBean", bean);
			context.startActivity(intent);
			
		}
	}
	
	/**
	 * Opens the live screen with type 4 whatever the bean's is_book or times are.
	 */
	public static void toLive(Context context,PlayParamsBean bean) {
		if(bean != null) {
			Intent intent = new Intent(context, LiveNativeActivity.class);
			intent.putExtra("type", 4);
			intent.putExtra("playParamsBean", bean);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens the playback screen with type 5 whatever the bean's course_type is.
	 */
	public static void toDianBo(Context context,PlayParamsBean bean) {
		if(bean != null) {
			Intent intent = new Intent(context, PlaybackNativeActivity.class);
			intent.putExtra("type", 5);
			intent.putExtra("playParamsBean", bean);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Uses the same mapping as jump, but the state comes from TimeUtil.getCourseStatus on the
	 * bean's begin and play times instead of is_book. For example, state 3 with course_type 2
	 * opens the playback screen with type 5.
	 */
	public static void singalJump(Context context,PlayParamsBean bean) {
		if(bean != null) {
			Intent intent = null;
			int state = TimeUtil.getCourseStatus(bean.course_begintime, bean.course_playtime);
			if(state == 1) {
				intent = new Intent(context, TrailerCourseActivity.class);
			}else if(state == 2) {
				intent = new Intent(context, LiveNativeActivity.class);
				intent.putExtra("type", 4);
			}else if(state == 3) {
				if(bean.course_type == 1) {
					intent = new Intent(context, RecordedCourseActivity.class);
				}else {
					intent = new Intent(context, PlaybackNativeActivity.class);
					intent.putExtra("type", 5);
				}
			}
			intent.putExtra("playParamsBean", bean);
			context.startActivity(intent);
		}
		
	}
	/*子跳转*/
	public static void singalJump(Context context,PlayParamsBean bean,int live_type) {
		// live_type picks the screen directly: 1 is live (type 4), 2 is playback (type 5), 3 is
		// recorded and 4 is trailer. Course times and is_book are not consulted.
		if(bean != null) {
			Intent intent = null;
			LogUtils.d(" jie live_type "+live_type);
			if(live_type == 1) {
				intent = new Intent(context, LiveNativeActivity.class);
				intent.putExtra("type", 4);
			}else if(live_type == 2) {
				intent = new Intent(context, PlaybackNativeActivity.class);
				intent.putExtra("type", 5);
			}else if(live_type == 3) {
				intent = new Intent(context, RecordedCourseActivity.class);
			}
			else if(live_type == 4) {
				intent = new Intent(context, TrailerCourseActivity.class);
			}
			intent.putExtra("playParamsBean", bean);
			context.startActivity(intent);
		}
		
	}
	
	
	/**
	 * Activities stay in the static list until destroyActivity finishes and removes them.
	 */
	public static void addActivity(Activity a) {
		list.add(a);
	}
	
	/**
	 * Finishes every registered activity and empties the list.
	 */
	public static void destroyActivity() {
			// Each activity is finished while still in the list. The list is cleared only after
			// the loop, so the iteration is not disturbed.
			for(Activity a:list) {
				a.finish();
		}
		list.clear();
	}
}
