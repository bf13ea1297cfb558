/*
 * Holds an account, a password and a code, each taken from the constructor's arguments and kept in
 * private fields of the instance.
 */
package com.norsavik.kseller.utils;

import android.content.Context;

import com.norsavik.kseller.MainApp;

public class AddEquipment {
    private String sn;
    private String account;
    private String pwd;
    private Context context;
    private MainApp app;
    public AddEquipment(Context context, String u_account, String u_pwd, String u_code){
        this.account=u_account;
        this.pwd=u_pwd;
        this.sn=u_code;
    }

  public void addEqui(){
  }

}
