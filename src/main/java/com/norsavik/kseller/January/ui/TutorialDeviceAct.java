package com.norsavik.kseller.January.ui;

import com.norsavik.kseller.utils.UrlFactory;

//设备安装教程: the web page screen of its siblings, on the tutorial's address
public class TutorialDeviceAct extends PurchaseServiceAct {
    {
        url = UrlFactory.server + "deviceinstallcourse/index.html";
    }
}
