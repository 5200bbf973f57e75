/*
 * Collects the server endpoint URLs as static string fields, each built by appending a relative
 * path to the single base HEADER, so the host, port and context path are defined in one place. The
 * fields are initialized once, when the class loads. HEADER is final, but the endpoint fields are
 * not: any code can reassign one, and every later reader sees the new value. Several fields
 * resolve to the same path. For example, geren and yanzhenm both end in app/getCode.do, and
 * tianjiadaa and yijianfankui both end in sail/addmin.do, so editing one does not change its twin.
 */
package com.example.anshirui.wisdom.utils;

/**
 * Only static fields are declared, so instances carry no state, and the fields are read as
 * NetworkConnectionsUtils.name. HEADER ends with a slash, so every path appended here is written
 * without a leading one. For example, denglu becomes HEADER followed by app/login.do, with exactly
 * one slash between the context path and app. A new endpoint must follow the same rule, or the URL
 * gets a double slash. Other shared paths include app/healthList.do (yangsheng, yangshenges),
 * app/getHealthGrade.do (qipao, fenshus) and app/addressLists.do (dizhi, guanlishou). Paths fall
 * under two prefixes, app/ and sail/, and the prefix is part of the URL the server must match.
 */
public class NetworkConnectionsUtils {
    /**
     * 服务器地址
     */
    public static final String HEADER = "http://app.health-service.example:8082/anqin/";
    //登录
    public static String denglu = HEADER + "app/login.do";
    //首页
    public static String homes = HEADER + "sail/main.do";
    //关联日报
    public static String qqgl = HEADER + "sail/kdaily.do";
    //详情查询
    public static String xiangqingcha = HEADER + "sail/illMsg.do";
    //人头头像修改
    public static String phopt = HEADER + "sail/upi.do";
    //陪同人的信息的提交
    public static String ptersb = HEADER + "sail/updatepmsg.do";
    //个人名称的选择
    public static String gerenmoren = HEADER + "sail/pmsg.do";
    //我的
    public static String me = HEADER + "sail/my.do";
    //心脑的保养
    public static String yangsheng = HEADER + "app/healthList.do";
    //修改名称
    public static String xiugai = HEADER + "app/updateName.do";
    //个人档案的获取验证码
    public static String geren = HEADER + "app/getCode.do";
    //修改密码
    public static String gerened = HEADER + "app/updateAt.do";
    //个人档案完善个人信息
    public static String ziliao = HEADER + "app/userMsg.do";
    //完善档案成功后跳转到这的界面
    public static String ziliaoed = HEADER + "app/smain.do";
    //条形图
    public static String tiaoxingtu = HEADER + "app/datashow/breathe.do";
    //预警性弹窗
    public static String yujingper = HEADER + "sail/nwarn.do";
    //历史预警
    public static String lsyj = HEADER + "sail/hiswarn.do";
    //预警
    public static String yjx = HEADER + "sail/warn.do";
    //预警信息的首页展示
    public static String yujingeep = HEADER + "app/newWarnAndroid.do";
    //查看详情
    public static String chakanxiangqing = HEADER + "app/newWarnDetail.do";
    //预警的删除
    public static String yujingshanchu = HEADER + "app/deleteWarnAnd.do";
    //右上角的点击
    public static String yujinged = HEADER + "app/newWarn.do";
    //饼图
    public static String bingtu = HEADER + "sail/hisMsg.do";
    //饼图的高低压,血氧
    public static String bingtued = HEADER + "sail/realMsg.do";
    //周报
    public static String zhoubao = HEADER + "app/weekNew.do";
    //高低压图形的展示
    public static String zbz = HEADER + "sail/weekhlt.do";
    //安卓健康系统心脑血压保养的展示
    public static String yangshenges = HEADER + "app/healthList.do";
    //血压保养详情的展示
    public static String xyb = HEADER + "sail/monthhlt.do";
    //月报的健康展示
    public static String yuebao = HEADER + "app/month.do";
    //饼图
    public static String ers = HEADER + "app/breathe.do";
    //注册
    public static String zhuce = HEADER + "app/register.do";
    //注册完成提交
    public static String wancheng = HEADER + "app/updatepw.do";
    //数据绑定
    public static String shuizhenGG = HEADER + "sail/andataBind.do";
    //wifi绑定
    public static String shuizhen = HEADER + "sail/anwifiBind.do";
    //验证验证码
    public static String yanzhenmas = HEADER + "app/upCode.do";
    //忘记密码修改密码的提交
    public static String zhongzhis = HEADER + "sail/uppass.do";
    //验证码的校验
    public static String yibu = HEADER + "app/judgeCode.do";
    //个人指的的获取验证码
    public static String yanzhenm = HEADER + "app/getCode.do";
    //退出登录
    public static String tuichu = HEADER + "app/loginout.do";
    //设备管理的列表
    public static String shebeiguan = HEADER + "sail/dataEqp.do";
    //设备的wifi
    public static String shebeiwifi = HEADER + "sail/wifiEqp.do";
    //设备的解绑
    public static String jiebang = HEADER + "app/unbind.do";
    //检查版本更新
    public static String genxin = HEADER + "app/getversion.do";
    //健康气泡的查询
    public static String qipao = HEADER + "app/getHealthGrade.do";
    //睡眠图形的展示
    public static String shuimian = HEADER + "sail/dayDream.do";
    //睡眠的周报
    public static String zhoushui = HEADER + "app/dreamWeekNew.do";
    //睡眠的月报
    public static String yue = HEADER + "app/dreamMonth.do";
    //高血压的预警
    public static String manyu = HEADER + "app/hypertension.do";
    //睡眠周报的详情表格
    public static String smzlz = HEADER + "sail/weekDream.do";
    //安卓端的睡眠周报
    public static String manzhou = HEADER + "app/androidDreamWeekNew.do";
    //睡眠质量报告的详情
    public static String xiangqingseeps = HEADER + "sail/dreamToDay.do";
    //健康饼图展示的分数数据
    public static String fenshu = HEADER + "app/GetHealthFull.do";
    //睡眠的分数展示
    public static String fenshus = HEADER + "app/getHealthGrade.do";
    //健康日报
    public static String ribao = HEADER + "sail/ill.do";
    //睡眠的日报展示
    public static String shuimianribao = HEADER + "sail/dreamGrade.do";
    //添加
    public static String tianjiadaa = HEADER + "sail/addmin.do";
    //意见反馈
    public static String yijianfankui = HEADER + "sail/addmin.do";
    //添加药
    public static String addyao = HEADER + "sail/addinm.do";
    //标题
    public static String titles = HEADER + "sail/it.do";
    //删除
    public static String shanchu = HEADER + "sail/dimm.do";
    //删除
    public static String shanchuper = HEADER + "sail/dmein.do";
    //来访
    public static String laifangs = HEADER + "sail/vstin.do";
    //修改备注
    public static String xiugaibeizhus = HEADER + "sail/upmin.do";
    //修改备注
    public static String xiugaibeizhu = HEADER + "sail/uimm.do";
    //查看条目
    public static String chankanitem = HEADER + "sail/sltmin.do";
    //条目详情
    public static String itemxiangqin = HEADER + "sail/inmm.do";
    /**
     * rlhart has no label. Its value is HEADER followed by sail/minlt.do, and like its neighbors
     * it is a non-final field computed once when the class loads.
     */
    public static String rlhart = HEADER + "sail/minlt.do";
    /**
     * lefttile also has no label and resolves to HEADER followed by sail/inmel.do. Reassigning it
     * at runtime changes it for every caller that reads it afterwards.
     */
    public static String lefttile = HEADER + "sail/inmel.do";
    //儿女关联用户
    public static String ernv = HEADER + "app/toRelationUser.do";
    //预警列表
    public static String yujing = HEADER + "app/warnlist.do";
    //通知修改
    public static String tuiding = HEADER + "app/noteUpdate.do";
    //添加亲情关联
    public static String qinqing = HEADER + "app/insertRelation.do";
    //用户列表
    public static String liebiao = HEADER + "app/userList.do";
    //删除亲情关联
    public static String delter = HEADER + "app/deleteRelation.do";
    //修改亲情关联备注
    public static String beizhu = HEADER + "app/updateRelation.do";
    //商城商品列表
    public static String shangcheng = HEADER + "app/productLists.do";
    //商品详情
    public static String xiangqing = HEADER + "app/productMsgAN.do";
    //地址列表
    public static String dizhi = HEADER + "app/addressLists.do";
    //添加地址
    public static String tianjiadi = HEADER + "app/androidAddressInsert.do";
    //管理收货地址
    public static String guanlishou = HEADER + "app/addressLists.do";
    //删除地址
    public static String delterster = HEADER + "app/deleteAddress.do";
    //编辑地址
    public static String bianji = HEADER + "app/updateAddress.do";
    //单个地址
    public static String xiangbian = HEADER + "app/addressOnly.do";
    //订单
    public static String dingdangua = HEADER + "app/orderForm.do";
    //订单地址
    public static String zaicijinru = HEADER + "app/orderFormAddress.do";
    //购买
    public static String goumai = HEADER + "app/toForm.do";
    //默认地址
    public static String moren = HEADER + "app/toIsAddress.do";
    //全部订单
    public static String quanbu = HEADER + "app/toOrderList.do";
    //提交订单
    public static String tijiao = HEADER + "app/submitOrder.do";
    //修改订单状态
    public static String xiugaidne = HEADER + "app/updateOStatus.do";
    //订单详情
    public static String xiangqingsp = HEADER + "app/toOrderMessage.do";
}
