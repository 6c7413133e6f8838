// Stand-in for the Aliyun player SDK's InfoCode: the kind of a report the player sends to its info listener.
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition
}
