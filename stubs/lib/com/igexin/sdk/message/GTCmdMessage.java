// Stand-in for the GeTui push SDK (message.GTCmdMessage): a command result.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
