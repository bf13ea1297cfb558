/*
 * Wraps shop-related server calls. Each public static method builds a parameter map and posts it
 * through MyXutils, or MyPicXutils for image uploads, under a server method name from the
 * constants below. It then turns the asynchronous reply into calls on a receiver interface.
 * Replies are judged by RtnUtil.getCode, where 1 alone means success, and payloads are cut out of
 * the raw response text by bracket positions before fastjson or Gson parses them. Four calls read
 * the account UUID from preferences. getAlarm chains two requests, and getDevices both writes and
 * reads a local device-list cache.
 */
package com.norsavik.kseller.december.dataprovider;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.december.dataprovider.DataStructures.InspectionResult;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopAlarm;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopDevice;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopInfo;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopInspectionItem;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopProduct;
import com.norsavik.kseller.december.dataprovider.IFs.ShopAlarmReceiver;
import com.norsavik.kseller.december.dataprovider.IFs.ShopDeviceReceiver;
import com.norsavik.kseller.december.dataprovider.IFs.ShopInfoReceiver;
import com.norsavik.kseller.december.dataprovider.IFs.ShopInspectionReceiver;
import com.norsavik.kseller.december.dataprovider.IFs.ShopInspectionResultReceiver;
import com.norsavik.kseller.december.dataprovider.IFs.ShopKeeperReceiver;
import com.norsavik.kseller.december.dataprovider.IFs.ShopProductReceiver;
import com.norsavik.kseller.december.dataprovider.IFs.ShopSlideReceiver;
import com.norsavik.kseller.february.tool.FebruaryUtil;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.MyPicXutils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecemberProvider {
    /**
     * Each constant is the server method name handed to the request helpers; the strings must
     * match what the server expects exactly, so keep their spelling even where it differs from the
     * constant's name.
     */
    private static final String NAME_MOTHOD_GETSHOPINFO = "getshopinfo";
    private static final String NAME_MOTHOD_GETKEEPER_PHONE = "keeperphone";
    private static final String NAME_MOTHOD_INSPECTIONLIST = "labellist";
    private static final String NAME_MOTHOD_INSPECTIONITEMADD = "labeladd";
    private static final String NAME_MOTHOD_INSPECTIONITEMDEL = "labeldel";
    private static final String NAME_METHOD_SHOPALARM = "policelist";
    private static final String NAME_METHOD_ADDSHOPINFOSLIDE = "lbimgadd";
    private static final String NAME_MOTHOD_DELETESHOPINFOSILDE = "lbimgdele";
    private static final String NAME_METHOD_ADDPRODUCT = "andriodproductadd";
    private static final String NAME_MOTHOD_DELETEPRODUCT = "productdel";
    private static final String NAME_MOTHOD_DEVIECELIST = "devicelist";
    private static final String NAME_MOTHOD_INSPECTIONRESULTLIST = "patrollist";
    private static final String NAME_MOTHOD_ADDSHOPINSPECTION = "patroladd";

    /**
     * Checks the label before any network work: a null or empty labelName reports failure at once
     * and sends nothing. The other fields go into the request as they are, so any of them may be
     * null.
     */
    public static void addShopInspection(Context ctx, String labelName, String base64Pic, String remark, String devcieSn, final ShopInspectionReceiver sir) {
        if (labelName == null) {
            sir.onAddInspectionFail();
            return;
        }
        if (labelName.isEmpty()) {
            sir.onAddInspectionFail();
            return;
        }
        // The UUID is looked up through the current activity, not through ctx; if none is stored,
        // the "uuid" parameter is null.
        String uuid = PrefUtils.getAccount(MainApp.getInstance().getCurrentActivity()).getString("UUID", null);
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("labelname", labelName);
        params.put("img", base64Pic);
        params.put("remark", remark);
        params.put("devicesn", devcieSn);
        MyXutils.post(ctx, params, NAME_MOTHOD_ADDSHOPINSPECTION, new Callback() {
            @Override
            public void success(String responseinfo) {
                try {
                    int code = RtnUtil.getCode(responseinfo);
                    // Only a reply code of exactly 1 counts as success; any other code, or an
                    // exception while reading it, goes to the fail callback, so every path through
                    // this handler reports one outcome.
                    if (code == 1) {
                        sir.onAddInspectionOk();
                    } else {
                        sir.onAddInspectionFail();
                    }
                } catch (Exception e) {
                    sir.onAddInspectionFail();
                }
            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                sir.onAddInspectionFail();
            }

            @Override
            public void onCancelled(String responseinfo) {
                sir.onAddInspectionFail();
            }
        });
    }

    /**
     * Uploads the image files together with the shop id; code 1 means onAddSlideOk, and any other
     * code, an HTTP failure or a cancel means onAddSildeFail.
     */
    public static void addShopSlide(final Context ctx, List<File> files, String sid, final ShopSlideReceiver ssr) {
        MyPicXutils.upLoadSight(NAME_METHOD_ADDSHOPINFOSLIDE, files, sid, new Callback() {
            @Override
            public void success(String response) {
                int code = RtnUtil.getCode(response);
                if (code == 1) {
                    ssr.onAddSlideOk();
                } else {
                    ssr.onAddSildeFail();
                }
            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                ssr.onAddSildeFail();
            }

            @Override
            public void onCancelled(String response) {
                ssr.onAddSildeFail();
            }
        });
    }

    /**
     * Deletes one slide image by its id, with code 1 as the only reply reported through
     * onDeleteSlideOk.
     */
    public static void deleteShopSlide(Context ctx, String imgid, final ShopSlideReceiver ssr) {
        Map<String, String> params = new HashMap<>();
        params.put("imgid", imgid);
        MyXutils.post(ctx, params, NAME_MOTHOD_DELETESHOPINFOSILDE, new Callback() {
            @Override
            public void success(String responseinfo) {
                try {
                    int code = RtnUtil.getCode(responseinfo);
                    if (code == 1) {
                        ssr.onDeleteSlideOk();
                    } else {
                        ssr.onDeleteSlideFail();
                    }
                } catch (Exception e) {
                    ssr.onDeleteSlideFail();
                }
            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                ssr.onDeleteSlideFail();
            }

            @Override
            public void onCancelled(String responseinfo) {
                ssr.onDeleteSlideFail();
            }
        });
    }

    /**
     * Same request shape as deleteShopSlide but for a product: a single "pid" parameter, code 1
     * for onProductDeleteOk, everything else onProductDeleteFail.
     */
    public static void deleteProduct(Context ctx, String pid, final ShopProductReceiver spr) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        MyXutils.post(ctx, params, NAME_MOTHOD_DELETEPRODUCT, new Callback() {
            @Override
            public void success(String responseinfo) {
                try {
                    int code = RtnUtil.getCode(responseinfo);
                    if (code == 1) {
                        spr.onProductDeleteOk();
                    } else {
                        spr.onProductDeleteFail();
                    }
                } catch (Exception e) {
                    spr.onProductDeleteFail();
                }
            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                spr.onProductDeleteFail();
            }

            @Override
            public void onCancelled(String responseinfo) {
                spr.onProductDeleteFail();
            }
        });
    }

    /**
     * No field is checked here; null or empty values are sent as they are, and only the server's
     * reply code decides between onProductAddOk and onProductAddFail.
     */
    public static void addProduct(Context ctx, String sid, String pname, String price, String pid, String format, String pimg, final ShopProductReceiver spr) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("pname", pname);
        params.put("pimg", pimg);
        params.put("price", price);
        params.put("pid", pid);
        params.put("format", format);
        MyXutils.post(ctx, params, NAME_METHOD_ADDPRODUCT, new Callback() {
            @Override
            public void success(String responseinfo) {
                try {
                    int code = RtnUtil.getCode(responseinfo);
                    if (code == 1) {
                        spr.onProductAddOk();
                    } else {
                        spr.onProductAddFail();
                    }
                } catch (Exception e) {
                    spr.onProductAddFail();
                }
            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                spr.onProductAddFail();
            }

            @Override
            public void onCancelled(String responseinfo) {
                spr.onProductAddFail();
            }
        });
    }

    /**
     * Fetches one shop's data and splits it into two deliveries: a rebuilt product list first,
     * then the slide list. On every failure path both fail callbacks fire, products first, so a
     * receiver should treat each pair as one outcome.
     */
    public static void getShopContent(Context ctx, String sid, final ShopInfoReceiver sir) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        MyXutils.post(ctx, params, NAME_MOTHOD_GETSHOPINFO, new Callback() {
            @Override
            public void success(String responseinfo) {
                try {
                    int code = RtnUtil.getCode(responseinfo);
                    if (code == 1) {
                        // The JSON starts at the first {"d and ends just before the last } in the
                        // reply, dropping the reply's final closing brace. For
                        // {"code":1,"info":{"data":[]}} the cut gives {"data":[]}, which works
                        // only because that dropped brace closes the outer object.
                        String jsonInfo = responseinfo.substring(responseinfo.indexOf("{\"d"), responseinfo.lastIndexOf("}"));
                        Gson gson = new Gson();
                        ShopInfo shopInfo = gson.fromJson(jsonInfo, ShopInfo.class);
                        // A null parse result skips both receivers, so neither success nor failure
                        // is reported.
                        if (shopInfo != null) {
                            List<ShopProduct> tempList = new ArrayList<>();
                            // If getShopProducts returns null, the loop throws, the outer catch
                            // runs and both fail callbacks fire.
                            List<ShopProduct> list = shopInfo.getShopProducts();
                            for (ShopProduct p : list) {
                                // Each product is copied into a fresh ShopProduct with only pid,
                                // pimg, pname and price; format is added only when it passes the
                                // check below, otherwise it stays unset.
                                ShopProduct shopProduct = new ShopProduct();
                                shopProduct.setPid(p.getPid());
                                shopProduct.setPimg(p.getPimg());
                                shopProduct.setPname(p.getPname());
                                shopProduct.setPrice(p.getPrice());
                                if (p.getFormat() != null) {
                                    // The format's text is kept only when it contains "=", with
                                    // every { and } removed: a value whose text is {size=L,
                                    // color=red} becomes size=L, color=red, while text without "="
                                    // is dropped.
                                    String format = p.getFormat().toString();
                                    if (format != null && format != "" && format.contains("=")) {
                                        shopProduct.setFormat(format.replace("{", "").replace("}", ""));
                                    }
                                }
                                tempList.add(shopProduct);
                            }
                            sir.onGetShopProduct(tempList);
                            sir.onGetShopSlide(shopInfo.getShopSlides());
                        }
                    } else {
                        sir.onGetShopProductFail();
                        sir.onGetShopSlideFail();
                    }
                } catch (Exception e) {
                    sir.onGetShopProductFail();
                    sir.onGetShopSlideFail();
                }
            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                sir.onGetShopProductFail();
                sir.onGetShopSlideFail();
            }

            @Override
            public void onCancelled(String responseinfo) {
                sir.onGetShopProductFail();
                sir.onGetShopSlideFail();
            }
        });
    }

    /**
     * Reads the shop keeper's phone number by slicing the reply text instead of parsing it. A
     * reply code other than 1 triggers no callback at all; only exceptions, HTTP failures and
     * cancels reach onKeeperGetFail.
     */
    public static void getKeeperPhone(Context ctx, String sid, final ShopKeeperReceiver skr) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        MyXutils.post(ctx, params, NAME_MOTHOD_GETKEEPER_PHONE, new Callback() {
            @Override
            public void success(String responseinfo) {
                try {
                    int errcode = RtnUtil.getCode(responseinfo);
                    if (errcode == 1) {
                        // Traced: a data part [{"phone":"138"}] splits on ":" into [{"phone" and
                        // "138"}], and stripping ], " and } from the second piece leaves 138. Only
                        // text up to the next colon survives, so a following field is kept with it
                        // ("138","x" gives 138,x), and a reply with no colon throws and reports
                        // failure.
                        String phone = responseinfo.substring(responseinfo.indexOf("["), responseinfo.lastIndexOf("]") + 1);
                        skr.onKeeperGetOk(phone.split(":")[1].replace("]", "").replace("\"", "").replace("}", ""));
                    }
                } catch (Exception e) {
                    skr.onKeeperGetFail();
                }
            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                skr.onKeeperGetFail();
            }

            @Override
            public void onCancelled(String responseinfo) {
                skr.onKeeperGetFail();
            }
        });
    }

    /**
     * Lists the inspection labels of the account's UUID. A reply code other than 1 is reported as
     * success with a null list, so onGetInspectionItemSuccess must accept null; only exceptions,
     * HTTP failures and cancels call onGetInspectionItemFail.
     */
    public static void getInspectionItems(Context ctx, final ShopInspectionReceiver sir) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", (PrefUtils.getAccount(MainApp.getInstance().getCurrentActivity()).getString("UUID", null)));
        MyXutils.post(ctx, params, NAME_MOTHOD_INSPECTIONLIST, new Callback() {
            @Override
            public void success(String responseinfo) {
                try {
                    int code = RtnUtil.getCode(responseinfo);
                    if (code == 1) {
                        // The slice runs from the first [ to the last ] inclusive, so any [ before
                        // the list or ] after it in the reply widens the slice and makes parsing
                        // throw.
                        String json = responseinfo.substring(responseinfo.indexOf("["),
                                responseinfo.lastIndexOf("]") + 1);
                        List<ShopInspectionItem> itemList = JSONObject.parseArray(json, ShopInspectionItem.class);
                        sir.onGetInspectionItemSuccess(itemList);
                    } else {
                        sir.onGetInspectionItemSuccess(null);
                    }
                } catch (Exception e) {
                    sir.onGetInspectionItemFail();
                }
            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                sir.onGetInspectionItemFail();
            }

            @Override
            public void onCancelled(String responseinfo) {
                sir.onGetInspectionItemFail();
            }
        });
    }

    /**
     * Adds a label for the account's UUID; unlike addShopInspection, the name is not checked, so
     * null or empty names reach the server.
     */
    public static void addInspectionItem(Context ctx, String name, final ShopInspectionReceiver sir) {
        String uuid = PrefUtils.getAccount(MainApp.getInstance().getCurrentActivity()).getString("UUID", null);
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("labelname", name);
        MyXutils.post(ctx, params, NAME_MOTHOD_INSPECTIONITEMADD, new Callback() {
            @Override
            public void success(String responseinfo) {
                try {
                    int code = RtnUtil.getCode(responseinfo);
                    if (code == 1) {
                        sir.onAddInspectionItemSuccess();
                    } else {
                        sir.onAddInspectionItemFail();
                    }
                } catch (Exception e) {
                    sir.onAddInspectionItemFail();
                }
            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                sir.onAddInspectionItemFail();
            }

            @Override
            public void onCancelled(String responseinfo) {
                sir.onAddInspectionItemFail();
            }
        });
    }

    /**
     * Deletes a label by its lid; code 1 is the only outcome reported as success.
     */
    public static void delInspectionItem(Context ctx, String lid, final ShopInspectionReceiver sir) {
        Map<String, String> params = new HashMap<>();
        params.put("lid", lid);
        MyXutils.post(ctx, params, NAME_MOTHOD_INSPECTIONITEMDEL, new Callback() {
            @Override
            public void success(String responseinfo) {
                try {
                    int code = RtnUtil.getCode(responseinfo);
                    if (code == 1) {
                        sir.onDelInspectionItemSuccess();
                    } else {
                        sir.onDelInspectionItemFail();
                    }
                } catch (Exception e) {
                    sir.onDelInspectionItemFail();
                }
            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                sir.onDelInspectionItemFail();
            }

            @Override
            public void onCancelled(String responseinfo) {
                sir.onDelInspectionItemFail();
            }
        });
    }

    /**
     * Resolves alarms in two requests: the device list for sid, then the alarm service through
     * postAlarm. ctx and sar are final because the first callback uses both to start and report
     * the second request.
     */
    public static void getAlarm(final Context ctx, String sid, final ShopAlarmReceiver sar) {
        // The alarm service takes the serials of the shop's own devices, so those are read first.
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        MyXutils.post(ctx, params, NAME_MOTHOD_DEVIECELIST, new Callback() {
            @Override
            public void success(String responseinfo) {
                try {
                    List<String> sns = new ArrayList<>();
                    // The device reply's code is not checked; RtnUtil.getData supplies the array
                    // and any exception goes to onShopAlarmGetFail. Devices with serials A1 and B2
                    // give the body {"devicesn":["A1","B2"]}; a shop with no devices sends
                    // {"devicesn":[]}.
                    for (ShopDevice d : JSONObject.parseArray(RtnUtil.getData(responseinfo), ShopDevice.class)) sns.add(d.getSn());
                    postAlarm(ctx, "{\"devicesn\":" + JSONObject.toJSONString(sns) + "}", sar);
                } catch (Exception e) {
                    sar.onShopAlarmGetFail();
                }
            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                sar.onShopAlarmGetFail();
            }

            @Override
            public void onCancelled(String responseinfo) {
                sar.onShopAlarmGetFail();
            }
        });
    }

    /**
     * devicesn holds the complete JSON request body built by getAlarm and goes to postForAlarm
     * instead of post. As in getKeeperPhone, a reply code other than 1 makes no callback.
     */
    private static void postAlarm(Context ctx, String devicesn, final ShopAlarmReceiver sar) {
        MyXutils.postForAlarm(ctx, devicesn, new Callback() {
            @Override
            public void success(String responseinfo) {
                try {
                    int code = RtnUtil.getCode(responseinfo);
                    if (code == 1) {
                        String salarm = responseinfo.substring(responseinfo.indexOf("["),
                                responseinfo.lastIndexOf("]") + 1);

                        List<ShopAlarm> shopAlarms = JSONObject.parseArray(salarm, ShopAlarm.class);
                        sar.onShopAlarmGetSuccess(shopAlarms);
                    }
                } catch (Exception e) {
                    sar.onShopAlarmGetFail();
                }
            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                sar.onShopAlarmGetFail();
            }

            @Override
            public void onCancelled(String responseinfo) {
                sar.onShopAlarmGetFail();
            }
        });
    }

    /**
     * Loads the device list for the shop in MainApp.sid, not a parameter, and keeps a local copy
     * through FebruaryUtil so a reply containing "false" can be answered from the last stored
     * list.
     */
    public static void getDevices(final Context ctx, final ShopDeviceReceiver sdr) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", MainApp.sid);
        MyXutils.post(ctx, params, NAME_MOTHOD_DEVIECELIST, new Callback() {
            @Override
            public void success(String responseinfo) {
                try {
                    int code = RtnUtil.getCode(responseinfo);
                    if (code == 1) {
                        // Any occurrence of "false" in the response, anywhere, switches to the
                        // cached copy. A cache value of "error" means nothing is stored: failure.
                        if (responseinfo.contains("false")) {
                            // fall back to the locally cached device list
                            String data = FebruaryUtil.DeviceList(ctx);
                            if (!data.equals("error")) {
                                // The cache holds a whole saved reply, so the same [ to ] slice as
                                // the live path recovers the array.
                                String json = data
                                        .substring(data.indexOf("["),
                                                data.lastIndexOf("]") + 1);
                                List<ShopDevice> devices = JSONObject.parseArray(json, ShopDevice.class);
                                sdr.onGetShopDeviceSuccess(devices);
                            } else {
                                sdr.onGetShopDeviceFail();
                            }
                        } else {
                            // The raw reply is cached before it is sliced and parsed, so a reply
                            // that then fails to parse still replaces the stored copy and reports
                            // failure.
                            FebruaryUtil.saveDeviceList(ctx, responseinfo);
                            String data = responseinfo
                                    .substring(responseinfo
                                            .indexOf("["), responseinfo
                                            .lastIndexOf("]") + 1);
                            List<ShopDevice> devices = JSONObject.parseArray(data, ShopDevice.class);
                            sdr.onGetShopDeviceSuccess(devices);
                        }
                    } else {
                        sdr.onGetShopDeviceFail();
                    }
                } catch (Exception e) {
                    sdr.onGetShopDeviceFail();
                }

            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                sdr.onGetShopDeviceFail();
            }

            @Override
            public void onCancelled(String responseinfo) {
                sdr.onGetShopDeviceFail();
            }
        });
    }


    /**
     * Queries inspection results by label, device serial and an stime to etime range, all passed
     * through as strings without checks. The nested try blocks both report
     * onGetShopInspectionResultFail: the inner one for slicing and parsing, the outer one for
     * reading the code. A code other than 1 reports nothing.
     */
    public static void getInspectionList(Context ctx, String labelName, String deviceSn, String stime, String etime, final ShopInspectionResultReceiver sirr) {
        Map<String, String> params = new HashMap<>();
        String uuid = PrefUtils.getAccount(MainApp.getInstance().getCurrentActivity()).getString("UUID", null);
        params.put("labelname", labelName);
        params.put("uuid", uuid);
        params.put("devicesn", deviceSn);
        params.put("stime", stime);
        params.put("etime", etime);
        MyXutils.post(ctx, params, NAME_MOTHOD_INSPECTIONRESULTLIST, new Callback() {
            @Override
            public void success(String responseinfo) {
                try {
                    int code = RtnUtil.getCode(responseinfo);
                    if (code == 1) {
                        try {
                            String data = responseinfo.substring(responseinfo.indexOf("["), responseinfo.lastIndexOf("]") + 1);
                            List<InspectionResult> results = JSONObject.parseArray(data, InspectionResult.class);
                            sirr.onGetShopInspectionResultOk(results);
                        } catch (Exception e) {
                            sirr.onGetShopInspectionResultFail();
                        }
                    }
                } catch (Exception e) {
                    sirr.onGetShopInspectionResultFail();
                }
            }

            @Override
            public void onFailure(HttpException exception, String responseinfo) {
                sirr.onGetShopInspectionResultFail();
            }

            @Override
            public void onCancelled(String responseinfo) {
                sirr.onGetShopInspectionResultFail();
            }
        });
    }
}
