package com.norsavik.kseller.January.ui;

//设备安装教程: the web page screen of its siblings, on the tutorial's page of their site
public class TutorialDeviceAct extends PurchaseServiceAct {
    {
        // Set in an instance initializer, so url is in place as soon as the object is built,
        // before any lifecycle call.
        url = "http://www.merchant-portal.example/deviceinstallcourse/index.html";
    }
}
