// Stand-in for the Youzan SDK (com.youzan.androidsdkx5): selects the X5 web view for the Youzan SDK.
package com.youzan.androidsdkx5;

public class YouZanSDKX5Adapter {
}
