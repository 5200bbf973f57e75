package stubserver;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.Accounts.reply;

/** Part of the stand-in backend: products, addresses, order forms and orders (payment is not part of it). */
public class Shop {

    static class Product {
        String eid, name, info, imgUrl;
        int price, sell, freight, inventory; // money in fen
    }

    static class Address {
        String uaId, userId, consignee, mobile, street, province, city, district;
        boolean isDefault;
    }

    /** What the user chose to buy and has not yet submitted. */
    static class Form {
        Product product;
        int number;
        String uaId; // address last picked for it
    }

    static class Order {
        String oid, orderNum, userId, uaId, consignee, mobile, address, leaveMessage, orderTime;
        Product product;
        int number, total;
        /** "1" placed (unpaid), "3" shipped, "6" received. */
        String status = "1";
    }

    private final ApiServer server;
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final List<Address> addresses = new CopyOnWriteArrayList<>();
    private final Map<String, Form> forms = new ConcurrentHashMap<>();
    private final List<Order> orders = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    Shop(ApiServer server) {
        this.server = server;
        product("1", "智能睡眠监测带", 59900, 79900, 0, 100, "放在床垫下，夜间监测呼吸、心率与体动，异常时提醒家人。", 0x4a90d9);
        product("2", "电子血压计", 19900, 25900, 1000, 50, "上臂式电子血压计，一键测量，大屏显示。", 0x50b36b);
        product("3", "紧急呼叫按钮", 9900, 12900, 800, 200, "随身佩戴，按下即向家人发出求助。", 0xe0813a);
        server.on("app/productLists.do", this::productLists);
        server.on("app/productMsgAN.do", this::productMsg);
        server.on("app/toForm.do", this::toForm);
        server.on("app/orderForm.do", this::orderForm);
        server.on("app/submitOrder.do", this::submitOrder);
        server.on("app/addressLists.do", this::addressLists);
        server.on("app/androidAddressInsert.do", p -> saveAddress(p, new Address()));
        server.on("app/updateAddress.do", this::updateAddress);
        server.on("app/addressOnly.do", this::addressOnly);
        server.on("app/deleteAddress.do", this::deleteAddress);
        server.on("app/toIsAddress.do", this::toIsAddress);
        server.on("app/toOrderList.do", this::toOrderList);
        server.on("app/toOrderMessage.do", this::toOrderMessage);
        server.on("app/updateOStatus.do", this::updateOStatus);
    }

    private void product(String eid, String name, int price, int sell, int freight, int inventory, String info, int rgb) {
        Product pr = new Product();
        pr.eid = eid;
        pr.name = name;
        pr.price = price;
        pr.sell = sell;
        pr.freight = freight;
        pr.inventory = inventory;
        pr.info = info;
        pr.imgUrl = server.serve("shop/product" + eid + ".png", "image/png", picture(rgb));
        products.put(eid, pr);
    }

    /** A small plain picture with a darker frame. */
    private static byte[] picture(int rgb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                boolean frame = x < 4 || y < 4 || x > 59 || y > 59;
                img.setRGB(x, y, frame ? (rgb >> 1) & 0x7f7f7f : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String money(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static int number(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Accounts.User user(Map<String, String> p) {
        return server.accounts.byId(p.get("user_id"));
    }

    Object productLists(Map<String, String> p) {
        List<Map<String, String>> data = new ArrayList<>();
        for (Product pr : products.values()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("PName", pr.name);
            row.put("ShoppPrice", money(pr.price));
            row.put("Sell", money(pr.sell));
            row.put("ImgUrl", pr.imgUrl);
            row.put("eid", pr.eid);
            data.add(row);
        }
        Map<String, Object> r = reply("1", "");
        r.put("data", data);
        return r;
    }

    Object productMsg(Map<String, String> p) {
        Product pr = products.get(String.valueOf(p.get("eid")));
        if (pr == null) return reply("0", "商品不存在");
        Map<String, Object> r = reply("1", "");
        r.put("eid", pr.eid);
        r.put("PName", pr.name);
        r.put("ShoppPrice", money(pr.price));
        r.put("Inventory", String.valueOf(pr.inventory));
        r.put("Messinfo", pr.info);
        return r;
    }

    Object toForm(Map<String, String> p) {
        Accounts.User u = user(p);
        if (u == null) return reply("0", "请先登录");
        Product pr = products.get(String.valueOf(p.get("eid")));
        if (pr == null) return reply("0", "商品不存在");
        int n = number(p.get("number"));
        if (n < 1) return reply("0", "商品数不能小于1件");
        if (n > pr.inventory) return reply("0", "库存不足");
        Form f = new Form();
        f.product = pr;
        f.number = n;
        forms.put(u.id, f);
        return reply("1", "");
    }

    private Address address(String userId, String uaId) {
        for (Address a : addresses) if (a.userId.equals(userId) && a.uaId.equals(uaId)) return a;
        return null;
    }

    private Address defaultAddress(String userId) {
        for (Address a : addresses) if (a.userId.equals(userId) && a.isDefault) return a;
        return null;
    }

    private void makeDefault(Address chosen) {
        for (Address a : addresses) if (a.userId.equals(chosen.userId)) a.isDefault = a == chosen;
    }

    private static String fullAddress(Address a) {
        return (a.province == null ? "" : a.province) + (a.city == null ? "" : a.city)
                + (a.district == null ? "" : a.district) + a.street;
    }

    Object orderForm(Map<String, String> p) {
        Accounts.User u = user(p);
        if (u == null) return reply("0", "请先登录");
        Form f = forms.get(u.id);
        if (f == null) return reply("4", "订单失效");
        if (!products.containsKey(f.product.eid)) return reply("3", "找不到商品了");
        if (p.get("ua_id") != null) f.uaId = p.get("ua_id");
        Address a = f.uaId != null ? address(u.id, f.uaId) : null;
        if (a == null) a = defaultAddress(u.id);
        if (a == null) return reply("2", "请添加收货地址");
        Map<String, Object> r = reply("1", "");
        r.put("Consignee", a.consignee);
        r.put("Mobile", a.mobile);
        r.put("Address", fullAddress(a));
        r.put("ua_id", a.uaId);
        r.put("PName", f.product.name);
        r.put("ShoppPrice", money(f.product.price));
        r.put("number", String.valueOf(f.number));
        r.put("TotalPrices", money(f.product.price * f.number + f.product.freight));
        r.put("isFree", money(f.product.freight));
        r.put("ImgUrl", f.product.imgUrl);
        r.put("eid", f.product.eid);
        return r;
    }

    /** Turns the pending form into an order; fields the app failed to send come from the form and the default address. */
    Object submitOrder(Map<String, String> p) {
        Accounts.User u = user(p);
        if (u == null) return reply("0", "请先登录");
        Form f = forms.get(u.id);
        Product pr = p.get("eid") != null ? products.get(p.get("eid")) : f != null ? f.product : null;
        int n = p.get("number") != null ? number(p.get("number")) : f != null ? f.number : 0;
        String uaId = p.get("ua_id") != null ? p.get("ua_id") : f != null ? f.uaId : null;
        Address a = uaId != null ? address(u.id, uaId) : null;
        if (a == null) a = defaultAddress(u.id);
        if (pr == null || n < 1 || n > pr.inventory || a == null) return reply("0", "系统异常");
        pr.inventory -= n;
        Order o = new Order();
        o.oid = String.valueOf(nextId.getAndIncrement());
        o.orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        o.orderNum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", Integer.parseInt(o.oid));
        o.userId = u.id;
        o.uaId = a.uaId;
        o.consignee = a.consignee;
        o.mobile = a.mobile;
        o.address = fullAddress(a);
        o.leaveMessage = p.get("leavemessage");
        o.product = pr;
        o.number = n;
        o.total = pr.price * n + pr.freight;
        orders.add(o);
        forms.remove(u.id);
        Map<String, Object> r = reply("1", "提交成功");
        r.put("oid", o.oid);
        return r;
    }

    Object addressLists(Map<String, String> p) {
        Accounts.User u = user(p);
        if (u == null) return reply("0", "请先登录");
        List<Map<String, String>> data = new ArrayList<>();
        for (Address a : addresses) {
            if (!a.userId.equals(u.id)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("consignee", a.consignee);
            row.put("moblie", a.mobile);
            row.put("address", fullAddress(a));
            row.put("isdefault", a.isDefault ? "1" : "0");
            row.put("ua_id", a.uaId);
            data.add(row);
        }
        if (data.isEmpty()) return reply("2", "没有数据");
        Map<String, Object> r = reply("1", "");
        r.put("data", data);
        return r;
    }

    /** Insert (a new Address) or update: cname is the province, pname the city, dname the district. */
    Object saveAddress(Map<String, String> p, Address a) {
        Accounts.User u = user(p);
        if (u == null || p.get("name") == null || p.get("phone") == null || p.get("address") == null) return reply("0", "系统异常");
        a.consignee = p.get("name");
        a.mobile = p.get("phone");
        a.street = p.get("address");
        a.province = p.get("cname");
        a.city = p.get("pname");
        a.district = p.get("dname");
        boolean added = a.uaId == null;
        if (added) {
            a.uaId = String.valueOf(nextId.getAndIncrement());
            a.userId = u.id;
            addresses.add(a);
        }
        if ("true".equals(p.get("judge")) || defaultAddress(u.id) == null) makeDefault(a);
        return reply("1", added ? "添加成功" : "修改成功");
    }

    Object updateAddress(Map<String, String> p) {
        Address a = address(String.valueOf(p.get("user_id")), String.valueOf(p.get("ua_id")));
        return a == null ? reply("0", "系统异常") : saveAddress(p, a);
    }

    Object addressOnly(Map<String, String> p) {
        Address a = address(String.valueOf(p.get("user_id")), String.valueOf(p.get("ua_id")));
        if (a == null) return reply("0", "地址不存在");
        Map<String, Object> r = reply("1", "");
        r.put("consignee", a.consignee);
        r.put("mobile", a.mobile);
        r.put("address", a.street);
        r.put("provincename", a.province);
        r.put("cityname", a.city);
        r.put("districtnname", a.district);
        r.put("isdefault", a.isDefault ? "1" : "0");
        r.put("ua_id", a.uaId);
        return r;
    }

    Object deleteAddress(Map<String, String> p) {
        Address a = address(String.valueOf(p.get("user_id")), String.valueOf(p.get("ua_id")));
        if (a == null) return reply("0", "系统异常");
        addresses.remove(a);
        if (a.isDefault) {
            for (Address b : addresses) {
                if (b.userId.equals(a.userId)) {
                    makeDefault(b);
                    break;
                }
            }
        }
        return reply("1", "删除成功");
    }

    Object toIsAddress(Map<String, String> p) {
        Address a = address(String.valueOf(p.get("user_id")), String.valueOf(p.get("ua_id")));
        if (a == null) return reply("0", "系统异常");
        makeDefault(a);
        return reply("1", "");
    }

    /** The merchant ships the user's placed orders (its side is not part of the app). */
    public void ship(String userId) {
        for (Order o : orders) if (o.userId.equals(userId) && "1".equals(o.status)) o.status = "3";
    }

    private Order order(Map<String, String> p) {
        for (Order o : orders) if (o.userId.equals(p.get("user_id")) && o.oid.equals(p.get("oid"))) return o;
        return null;
    }

    Object toOrderList(Map<String, String> p) {
        Accounts.User u = user(p);
        if (u == null) return reply("0", "请先登录");
        List<Map<String, String>> data = new ArrayList<>();
        for (Order o : orders) {
            if (!o.userId.equals(u.id)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("orderNum", o.orderNum);
            row.put("pName", o.product.name);
            row.put("oStatus", o.status);
            row.put("totalPrices", money(o.total));
            row.put("buyCount", String.valueOf(o.number));
            row.put("oid", o.oid);
            row.put("imgUrl", o.product.imgUrl);
            data.add(row);
        }
        Map<String, Object> r = reply("1", "");
        r.put("data", data);
        return r;
    }

    Object updateOStatus(Map<String, String> p) {
        Order o = order(p);
        if (o == null || p.get("oStatus") == null) return reply("0", "系统异常");
        o.status = p.get("oStatus");
        return reply("1", "成功");
    }

    /** The detail screen knows only "1" (not completed) and "2" (completed: received). */
    Object toOrderMessage(Map<String, String> p) {
        Order o = order(p);
        if (o == null) return reply("0", "订单不存在");
        Map<String, Object> r = reply("1", "");
        r.put("oStatus", "6".equals(o.status) ? "2" : "1");
        r.put("oid", o.oid);
        r.put("pid", o.product.eid);
        r.put("ua_id", o.uaId);
        r.put("consignee", o.consignee);
        r.put("mobile", o.mobile);
        r.put("address", o.address);
        r.put("pName", o.product.name);
        r.put("shoppPrice", money(o.product.price));
        r.put("categoryID", money(o.product.sell));
        r.put("buyCount", String.valueOf(o.number));
        r.put("totalPrices", money(o.total));
        r.put("isFree", money(o.product.freight));
        r.put("orderNum", o.orderNum);
        r.put("orderTime", o.orderTime);
        r.put("buyTime", o.orderTime);
        r.put("imgUrl", o.product.imgUrl);
        return r;
    }
}
