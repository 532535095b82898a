/*
 * Translates a numeric error code from the server into display text through a single switch, with
 * no state and no side effects. Many codes share one message, code 0 yields null, and any code not
 * listed gets a generic fallback text.
 */
package com.alvolia.app.utils;

/**
 * @desc ToolUtils
 */

public  class  ToolUtils{
/**
 * Maps a server error code to a user-facing message. Several codes share the same text.
 */
public static String getErrorMessage(int errorCode){
        // Stays null only for code 0, so the caller has to treat a null result as success rather
        // than as a message to show.
        String msg=null;
        // Case order has no effect on matching, so codes such as 4033 and 4700 can sit among
        // larger ones; a new code must not reuse an existing label, because duplicate case labels
        // fail to compile.
        switch (errorCode){
            case  0://OK
                break;
            case  10000:
                //邮箱地址 或 密码 错误，请重试
                msg="邮箱地址或密码错误，请重试";
                break;
            // Codes 10001, 20000, 20002, 20003 and 20004 all return this same English bad-request
            // text.
            case  10001:
                msg="Sorry, Bad request.";
                break;
            case 15500013:
                msg="服务器开小差了，稍后尝试";
                break;
            case 20000://参数错误
                msg="Sorry, Bad request.";
                break;
            case 20001:
                //会话已失效
                msg="您的登录会话已失效，请重新登录";
                break;
            case 20002://参数错误
                msg="Sorry, Bad request.";
                break;
            case 20003://参数错误
                msg="Sorry, Bad request.";
                break;
            case 20004://参数错误
                msg="Sorry, Bad request.";
                break;
            // Codes 20114, 20115, 20116 and 30401 all share this logged-out message.
            case 20114:
                msg="您已登出，请重新登录";
                break;
            case 20115:
                msg="您已登出，请重新登录";
                break;
            case 20116:
                msg="您已登出，请重新登录";
                break;
            // Codes 10000, 30101, 30103 and 30113 all give the wrong email-or-password message.
            case 30101:
                msg="邮箱地址或密码错误，请重试";
                break;
            case 4033:
                msg="您当前无权限访问";
                break;
            case 30102:
                msg="您的账号已被星桥管理员禁用，请联系星桥客服咨询";
                break;
            case 30103:
                //邮箱地址或密码错误，请重试
                msg="邮箱地址或密码错误，请重试";
                break;
            // Codes 30104, 30409 and 4700 share the signed-in-elsewhere message.
            case 30104:
                msg="您的账号已在另一处登录使用";
                break;
            case 30105:
                msg="服务器配置错误";
                break;
            // 30106, 30111 and 30115 share this no-product-permission text, and 30107 and 30305
            // share the account-expired text.
            case 30106:
                msg="您的账号没有访问该产品的权限，请联系星桥客服咨询";
                break;
            case 30107:
                msg="您的账号已过期，请联系星桥客服咨询";
                break;
            // 30108, 30112, 30301 and 30303 all return the restricted-login-range message.
            case 30108:
                msg="该账号需在指定范围内登录";
                break;
            case 30109:
                msg="请输入邮箱账号";
                break;
            case 30111:
                msg="您的账号没有访问该产品的权限，请联系星桥客服咨询";
                break;
            case 30112:
                msg="该账号需在指定范围内登录";
                break;
            case 30113:
                //邮箱地址或密码错误，请重试
                msg="邮箱地址或密码错误，请重试";
                break;
            case 30115:
                msg="您的账号没有访问该产品的权限，请联系星桥客服咨询";
                break;
            case 30116:
                msg="您密码输入错误次数过多，请30分钟后再试或联系客服解锁";
                break;
            case 30118:
                msg="登录方式不支持";
                break;
            case 30119:
                msg="验证码不匹配";
                break;
            case 30124:
                msg="第三方绑定不匹配";
                break;
            // 30125 has no break, so it falls through and returns the same duplicate-binding text
            // as 30129.
            case 30125:
            case 30129:
                msg="重复绑定";
                break;
            case 30127:
                msg="您的星桥账号已绑定其他微信账号，请先解绑再进行登录";
                break;
            case 30130:
                msg="您的账号已被公司管理员停用，请联系公司管理员启用账号";
                break;
            case 30131:
                msg="请点击发送到您注册邮箱中的链接，激活您的帐户";
                break;
            // Three labels fall through to one verification-code-error message, which is worded
            // differently from the mismatch text returned for 30119.
            case 30133:
            case 30134:
            case 30135:
                msg="验证码错误";
                break;
            case 30301:
                msg="该账号需在指定范围内登录";
                break;
            case 30302:
                msg="同时在线人数已达到预设上限";
                break;
            case 30303:
                msg="该账号需在指定范围内登录";
                break;
            case 30304:
                msg="账号尚未启用";
                break;
            case 30305:
                //账号过期提示
                msg="您的账号已过期，请联系星桥客服咨询";
                break;
            case 30307:
                msg="该公司不能被第三方登录";
                break;
            case 30311:
                msg="公司下账号注册数量已经到达上限";
                break;
            case 30401:
                //未登录提示
                msg="您已登出，请重新登录";
                break;
            // 30404, 30405 and 30407 share the session-timeout message.
            case 30404:
                //会话超时提示
                msg="会话已超时，请重新登录";
                break;
            case 30405:
                //会话超时提示
                msg="会话已超时，请重新登录";
                break;
            case 30407:
                //会话超时提示
                msg="会话已超时，请重新登录";
                break;
            case 30409:
                //账号在其他地方使用
                msg="您的账号已在另一处登录使用";
                break;
            case 31002:
                msg="阿里发送验证码失败";
                break;
            case 31003:
                msg="获取微信token错误";
                break;
            case 31004:
                msg="微信授权错误";
                break;
            case 31005:
                msg="微信未绑定";
                break;
            case 4700:
                msg="您的账号已在另一处登录使用";
                break;
            // Reached by every code not listed above, negatives included, so the result is
            // non-null for every input except 0.
            default:
                msg="服务器消化不良，我们正在为他诊断";
                break;
        }
    return  msg;
}
}
