// Stand-in for the shop's server (AppConfig.serverUrl, /ssm/...): state in memory from seed.json, replies computed from it.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
	static final int PAGE = 10;
	static final List<Integer> PAID = Arrays.asList(4, 5, 6, 9, 10), DONE = Arrays.asList(6, 9, 10),
			LISTED = Arrays.asList(3, 4, 5, 6, 9, 10);
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
			DAY = DateTimeFormatter.ofPattern("y-M-d");
	private final HttpServer http;
	private final JSONObject state;
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private Map<String, String> params;
	private Map<String, byte[]> files;

	private ShopServer(int port) throws IOException {
		state = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("shop.seed",
				"stubs/server/seed.json"))), UTF_8));
		for (String k : new String[] { "apps", "orders", "recharges", "promotions", "withdrawals" })
			for (JSONObject o : list(k)) dated(o);
		for (JSONObject c : list("customers"))
			for (Object card : c.getJSONArray("cards")) dated((JSONObject) card);
		for (JSONObject o : list("orders")) {
			JSONObject c = one("customers", "userId", o.getString("userId"));
			o.putIfAbsent("no", "KX" + o.getString("id"));
			o.putIfAbsent("address", c == null ? "" : c.getString("address"));
			o.putIfAbsent("items", new JSONArray());
			o.putIfAbsent("payment", 0);
			o.putIfAbsent("discount", 1);
			o.putIfAbsent("remark", "");
			o.putIfAbsent("comment", "");
			o.putIfAbsent("rating", new JSONArray(Arrays.asList(0, 0, 0)));
			o.putIfAbsent("order_price", sum(o.getJSONArray("items"), "price"));
			o.put("price", r2(o.getDoubleValue("order_price") * o.getDoubleValue("discount")));
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static ShopServer start(int port) {
		try {
			return new ShopServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port() + "/ssm/";
	}

	public void stop() {
		http.stop(0);
	}

	public JSONObject state() {
		return state;
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
		byte[] body = ex.getRequestBody().readAllBytes(), out = null;
		String type = "application/json;charset=UTF-8";
		if (name.startsWith("/ssm/")) {
			name = name.substring(5);
			params = new HashMap<>();
			files = new HashMap<>();
			form(ex.getRequestURI().getRawQuery());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/")) multipart(body, ct);
			else form(new String(body, UTF_8));
			if (name.endsWith(".png")) {
				out = name.startsWith("upload/") ? uploads.get(name) : named(name) ? png(name) : null;
				type = "image/png";
			} else if (name.endsWith(".apk") && named(name)) {
				out = new byte[4096];
				Arrays.fill(out, (byte) 7);
				type = "application/vnd.android.package-archive";
			} else if (name.endsWith(".do")) {
				Object r;
				try {
					r = reply(name);
				} catch (IllegalStateException e) {
					r = err("-1", e.getMessage());
				} catch (RuntimeException e) {
					r = err("-2", "参数不正确");
				}
				if (r instanceof String) type = "text/plain;charset=UTF-8";
				if (r != null) out = (r instanceof String ? (String) r : JSON.toJSONString(r)).getBytes(UTF_8);
			}
		}
		ex.getResponseHeaders().set("Content-Type", out == null ? "text/plain" : type);
		ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
		if (out != null) ex.getResponseBody().write(out);
		ex.close();
	}

	private Object reply(String name) {
		String sid = p("shopId");
		switch (name) {
		case "app/getTheLastApp.do": {
			List<JSONObject> l = list("apps", "appType", p("appType"));
			if (l.isEmpty()) throw fail("没有版本信息");
			JSONObject a = l.get(l.size() - 1);
			return ok(obj("announceDate", a.getString("date"), "appName", a.getString("appName"), "downloadUrl",
					abs(a.getString("downloadUrl")), "versionNo", a.getString("versionNo"), "versionDesc",
					a.getString("versionDesc"), "flag", a.getIntValue("flag")));
		}
		case "merchants/sendShortMessage.do":
			if (!p("mobile").matches("\\d{11}")) throw fail("请输入正确的手机号码");
			state.getJSONObject("sms").put(p("mobile"), "" + (1000 + random.nextInt(9000))); // the code the SMS carries
			return ok(obj("msg", "发送成功"));
		case "merchants/regist.do": {
			if (p("password").isEmpty() || !p("password").equals(state.getJSONObject("sms").getString(p("mobile"))))
				throw fail("验证码错误");
			JSONObject s = one("shops", "mobile", p("mobile"));
			if (s == null) {
				s = obj("id", p("mobile"), "mobile", p("mobile"), "auditStatus", 3, "opentime", "",
						"closetime", "", "picSlots", 5, "rewardUnit", 1, "pics", new JSONArray(), "prices", new JSONArray());
				state.getJSONArray("shops").add(s);
			}
			return ok(obj("data", obj("id", s.getString("id"), "auditStatus", s.getIntValue("auditStatus"))));
		}
		case "merchants/updateMerchants.do": {
			JSONObject s = shop();
			for (String k : new String[] { "userName", "name", "alipayAccount", "address", "businessLicence", "idCardUrl",
					"shopPic", "leftMesssage", "province", "city", "latitude", "longitude" })
				s.put(k, p(k));
			s.put("district", p("District"));
			s.put("opentime", p("openTime"));
			s.put("closetime", p("closeTime"));
			s.put("auditStatus", 0);
			return ok(obj("msg", "提交成功"));
		}
		case "merchants/viewShoper.do": {
			JSONObject s = shop();
			return ok(obj("opentime", s.getString("opentime"), "closetime", s.getString("closetime"), "shopId", sid,
					"name", s.getString("name"), "user_name", s.getString("userName"), "shopPic", abs(s.getString("shopPic")),
					"address", s.getString("address"), "alipayAccount", s.getString("alipayAccount"), "auditStatus",
					s.getIntValue("auditStatus"), "province", s.getString("province"), "city", s.getString("city"),
					"district", s.getString("district"), "dz_content", "" + s.getString("province") + s.getString("city")
							+ s.getString("district") + s.getString("address")));
		}
		case "merchants/setMerchantTime.do": {
			JSONObject s = shop();
			s.put("opentime", p("openTime"));
			s.put("closetime", p("closeTime"));
			return ok(obj("msg", "修改成功"));
		}
		case "merchants/getShopPics.do": {
			JSONObject s = shop();
			List<JSONObject> l = new ArrayList<>();
			for (Object o : s.getJSONArray("pics")) {
				JSONObject pic = (JSONObject) o;
				l.add(obj("shopId", sid, "value", abs(pic.getString("value")), "flag", 0, "number", l.size() + 1,
						"remark", "", "iId", pic.getIntValue("iId")));
			}
			JSONObject r = ok(l);
			r.put("totalPic", s.getIntValue("picSlots"));
			return r;
		}
		case "file/uploadShopPic.do": {
			JSONObject s = shop(), pic = null;
			String u = upload();
			if (u == null) throw fail("没有图片");
			for (Object o : s.getJSONArray("pics"))
				if (((JSONObject) o).getIntValue("iId") == pi("Id", 0)) pic = (JSONObject) o;
			if (pic == null) {
				if (s.getJSONArray("pics").size() >= s.getIntValue("picSlots")) throw fail("图片已满");
				s.getJSONArray("pics").add(pic = obj("iId", next()));
			}
			pic.put("value", u);
			return ok(abs(u));
		}
		case "file/uploadImage.do": {
			String u = one("shops", "id", sid) == null ? null : upload();
			return u == null ? "-1" : abs(u);
		}
		case "leave/addMerchantsLeave.do":
			if (sid.isEmpty()) return err("-1", "用户名为空");
			if (p("leaveContent").trim().isEmpty()) return err("-2", "参数不正确");
			state.getJSONArray("feedback").add(obj("shopId", sid, "leaveContent", p("leaveContent"), "versionNo",
					p("versionNo"), "appType", p("appType"), "date", now()));
			return ok(obj("msg", "提交成功"));
		case "user/getBanners.do": {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject b : list("banners", "flag", p("flag")))
				l.add(obj("flag", b.getIntValue("flag"), "value", abs(b.getString("value")), "title", b.getString("title"),
						"proportion", b.getDoubleValue("ratio"), "remark", b.getString("ratio")));
			return ok(l);
		}
		case "user/getUserInfo.do": {
			JSONObject c = one("customers", "userId", p("userId"));
			if (c == null) throw fail("该用户不存在");
			return ok(obj("userId", c.getString("userId"), "username", c.getString("username"), "photo",
					abs(c.getString("photo"))));
		}
		case "order/orderInfo.do":
			shop();
			return ok(obj("order_1_num", orders(sid, 1).size(), "remind_num", orders(sid, 4).size()));
		case "order/showShopOrderList.do": {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject o : orders(sid, pi("state", 0)))
				if (p("userId").isEmpty() || p("userId").equals(o.getString("userId"))) l.add(orderShop(o));
			return ok(obj("totalRecords", l.size(), "records", page(l)));
		}
		case "order/shopTimer.do": {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject o : orders(sid, 0))
				if (o.getBooleanValue("changed")) {
					o.put("changed", false);
					l.add(orderShop(o));
				}
			return ok(l);
		}
		case "order/merchantsUpdateState.do": {
			JSONObject o = order();
			int to = pi("state", 0);
			int from = new int[] { 0, 0, 1, 0, 0, 4, 5, 0, 0, 0, 9 }[to];
			if (from == 0 || o.getIntValue("state") != from) throw fail("订单状态不允许此操作");
			o.put("state", to);
			return ok(obj("orderState", to));
		}
		case "order/cancellation.do": {
			JSONObject o = order();
			if (o.getIntValue("state") > 3) throw fail("订单当前状态不能取消");
			o.put("state", 7);
			return ok(obj("orderState", 7));
		}
		case "orderItem/merchantsOrderItems.do": {
			JSONObject o = order(), v = orderShop(o);
			JSONArray r = o.getJSONArray("rating");
			v.putAll(obj("items", o.getJSONArray("items"), "remark", o.getString("remark"), "payment",
					o.getIntValue("payment"), "discount", o.getDoubleValue("discount"), "order_price",
					o.getDoubleValue("order_price"), "originalPrice", sum(o.getJSONArray("items"), "price"),
					"service_attitude_level", r.getIntValue(0), "service_quality_level", r.getIntValue(1),
					"service_speed_level", r.getIntValue(2), "pl_content", o.getString("comment")));
			return ok(Arrays.asList(v));
		}
		case "orderItem/updateOrderItem.do": {
			JSONObject o = order();
			if (o.getIntValue("state") != 2 && o.getIntValue("state") != 3) throw fail("订单状态不允许此操作");
			JSONArray items = new JSONArray();
			for (String e : p("categoryNumPrice").split(",")) {
				if (e.isEmpty()) continue;
				String[] f = e.split("_");
				JSONObject pr = price(shop(), f[0]);
				int n = Integer.parseInt(f[1]);
				items.add(obj("jw_id", f[0], "name", pr == null ? f[0] : pr.getString("sName"), "num", n, "price",
						r2(n * Double.parseDouble(f[2]))));
			}
			double paid = Double.parseDouble(p("paid"));
			if (items.isEmpty() || paid <= 0) throw fail("清单不完整");
			o.putAll(obj("items", items, "order_price", paid, "price", paid, "discount", 1, "remark", p("remark"),
					"state", 3));
			return ok(obj("orderState", 3));
		}
		case "order/orderAccount.do": {
			LocalDate[] d = range();
			List<JSONObject> l = new ArrayList<>();
			double amount = 0, cash = 0, alipay = 0;
			for (JSONObject o : orders(sid, 0))
				if (PAID.contains(o.getIntValue("state")) && in(o, d)) {
					l.add(orderShop(o));
					amount += o.getDoubleValue("price");
					if (o.getIntValue("payment") == 0) cash += o.getDoubleValue("price");
					if ((o.getIntValue("payment") & 1) != 0) alipay += o.getDoubleValue("price");
				}
			JSONObject r = ok(page(l));
			r.putAll(obj("num", l.size(), "amount", r2(amount), "cash", r2(cash), "alipay", r2(alipay), "startIndex",
					(pi("pageIndex", 1) - 1) * PAGE));
			return r;
		}
		case "orderItem/getItemsByShopIdAndCategory.do": {
			JSONObject s = shop();
			LocalDate[] d = range();
			int cat = pi("categoryId", 0);
			Map<String, JSONObject> rows = new LinkedHashMap<>();
			for (JSONObject o : orders(sid, 0))
				if (LISTED.contains(o.getIntValue("state")) && in(o, d))
					for (Object i : o.getJSONArray("items")) {
						JSONObject it = (JSONObject) i, pr = price(s, it.getString("jw_id"));
						int a = pr == null ? 0 : pr.getIntValue("a_Id");
						if (cat != 0 && a != cat) continue;
						JSONObject row = rows.computeIfAbsent(it.getString("jw_id"), k -> obj("category_id", "" + a,
								"number", 0, "amount", 0L, "aName", pr == null ? "" : pr.getString("kind"), "sName",
								it.getString("name"), "a_classification_id", a, "s_classification_id",
								pr == null ? 0 : pr.getIntValue("s_Id"), "shop_id", sid, "account_date", p("maxDate")));
						row.put("number", row.getIntValue("number") + it.getIntValue("num"));
						row.put("amount", row.getLongValue("amount") + Math.round(it.getDoubleValue("price")));
					}
			JSONObject r = ok(page(new ArrayList<>(rows.values())));
			r.put("total", rows.size());
			return r;
		}
		case "activit/getOrderAccountAndMemberInfo.do": {
			shop();
			double all = 0, cash = 0, alipay = 0, member = 0, official = 0, pay = 0, extra = 0;
			for (JSONObject o : orders(sid, 0))
				if (PAID.contains(o.getIntValue("state"))) {
					double v = o.getDoubleValue("price");
					int m = o.getIntValue("payment");
					all += v;
					cash += m == 0 ? v : 0;
					alipay += (m & 1) != 0 ? v : 0;
					member += (m & 6) != 0 ? v : 0;
					official += (m & 8) != 0 ? v : 0;
				}
			for (JSONObject c : list("recharges", "shopId", sid)) {
				pay += c.getDoubleValue("pay_amount");
				extra += c.getDoubleValue("extra_amount");
			}
			return ok(obj("total_pay_amount", r2(all), "total_extra_amount", r2(extra), "total_left", r2(left(sid)),
					"consumption", r2(member), "cash", r2(cash), "alipay", r2(alipay), "taken_amount", r2(taken(sid)),
					"amount", r2(official), "gross", r2(pay + cash + alipay + official)));
		}
		case "activit/getMemberAccountByUserId.do": {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject card : cards(p("userId"), sid))
				l.add(obj("flag", card.getIntValue("flag"), "balance", card.getDoubleValue("balance")));
			return ok(l);
		}
		case "activit/getAllMemberByShopId.do": {
			List<JSONObject> l = new ArrayList<>();
			Set<String> people = new HashSet<>();
			double pay = 0, extra = 0;
			for (JSONObject c : list("customers"))
				for (JSONObject card : cards(c.getString("userId"), sid)) {
					if (card.getIntValue("flag") > 2) continue;
					double t = 0;
					for (JSONObject rc : list("recharges", "shopId", sid))
						if (rc.getString("userId").equals(c.getString("userId")) && type(rc) == card.getIntValue("flag")) {
							t += rc.getDoubleValue("pay_amount");
							extra += rc.getDoubleValue("extra_amount");
						}
					pay += t;
					people.add(c.getString("userId"));
					l.add(obj("username", c.getString("username"), "type", card.getIntValue("flag"), "userId",
							c.getString("userId"), "amount", card.getDoubleValue("balance"), "total", r2(t), "date",
							card.getString("date")));
				}
			String key = new String[] { "date", "date", "total", "total", "amount", "amount" }[pi("sortFlag", 1)];
			Comparator<JSONObject> by = Comparator.comparing((JSONObject o) -> o.getString("date"));
			if (!key.equals("date")) by = Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue(key));
			l.sort(pi("sortFlag", 1) % 2 == 0 ? by.reversed() : by);
			l.forEach(o -> o.remove("date"));
			double left = left(sid);
			JSONObject r = ok(obj("totalRecords", l.size(), "records", page(l)));
			r.putAll(obj("totalExtraAmount", r2(extra), "totalPayAmount", r2(pay), "consumption",
					r2(pay + extra - left), "totalLeft", r2(left), "personNum", people.size()));
			return r;
		}
		case "activit/faceToFaceRecharge.do": {
			shop();
			if (one("customers", "userId", p("userId")) == null) throw fail("该用户不存在");
			JSONObject rc = obj("shopId", sid, "userId", p("userId"), "flag", pi("flag", 3), "pay_amount",
					Double.parseDouble(p("payAmount")), "extra_amount", pi("flag", 3) == 3 ? Double.parseDouble(p("extraAmount")) : 0,
					"discount", Double.parseDouble(p("discount")), "date", now()), card = null;
			for (JSONObject c : cards(p("userId"), sid))
				if (c.getIntValue("flag") == type(rc)) card = c;
			if (card == null) {
				card = obj("shopId", sid, "flag", type(rc), "balance", 0, "date", now());
				one("customers", "userId", p("userId")).getJSONArray("cards").add(card);
			}
			card.put("balance", r2(card.getDoubleValue("balance") + rc.getDoubleValue("pay_amount")
					+ rc.getDoubleValue("extra_amount")));
			state.getJSONArray("recharges").add(rc);
			return ok(obj("balance", card.getDoubleValue("balance")));
		}
		case "activit/getRechargeByDayList.do": {
			Map<String, List<JSONObject>> days = new LinkedHashMap<>();
			List<JSONObject> rcs = list("recharges", "shopId", sid);
			rcs.sort(Comparator.comparing((JSONObject o) -> o.getString("date")).reversed());
			for (JSONObject rc : rcs) {
				JSONObject c = one("customers", "userId", rc.getString("userId"));
				days.computeIfAbsent(rc.getString("date").substring(0, 10), k -> new ArrayList<>()).add(obj("flag",
						rc.getIntValue("flag"), "discount", rc.getDoubleValue("discount"), "extra_amount",
						fmt(rc.getDoubleValue("extra_amount")), "pay_amount", rc.getDoubleValue("pay_amount"),
						"recharge_type", rc.getIntValue("flag") > 2 ? "当面充值" : "活动充值", "username",
						c == null ? "" : c.getString("username"), "userId", rc.getString("userId"), "create_date",
						rc.getString("date")));
			}
			List<JSONObject> l = new ArrayList<>();
			for (Map.Entry<String, List<JSONObject>> e : days.entrySet())
				l.add(obj("create_day", e.getKey(), "rechargeRecords", e.getValue(), "total_amount",
						sum(e.getValue(), "pay_amount")));
			return ok(obj("totalRecords", rcs.size(), "records", page(l)));
		}
		case "activit/getRechargeActivitList.do": {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject a : list("promotions", "shopId", sid))
				if (a.getIntValue("flag") == pi("flag", 1)) {
					int t = a.getIntValue("dayTime");
					long left = t - ChronoUnit.DAYS.between(day(a), LocalDate.now());
					l.add(obj("activitId", a.getIntValue("id"), "pay_amount", fmt(a.getDoubleValue("pay_amount")),
							"extra_amount", fmt(a.getDoubleValue("extra_amount")), "discount", a.getDoubleValue("discount"),
							"dayleft", t == -1 ? "-1" : "" + Math.max(0, left)));
				}
			return ok(obj("totalRecords", l.size(), "records", page(l)));
		}
		case "activit/saveRecharge.do": {
			shop();
			int id = next();
			state.getJSONArray("promotions").add(obj("id", id, "shopId", sid, "flag", pi("flag", 1), "pay_amount",
					Double.parseDouble(p("payAmount")), "extra_amount", Double.parseDouble(p("extraAmount")), "discount",
					Double.parseDouble(p("discount")), "dayTime", pi("dayTime", -1), "date", now()));
			return ok(id);
		}
		case "activit/delRecharge.do": {
			List<String> ids = Arrays.asList(p("activitId").split(","));
			int n = state.getJSONArray("promotions").size();
			state.getJSONArray("promotions").removeIf(o -> sid.equals(((JSONObject) o).getString("shopId"))
					&& ids.contains(((JSONObject) o).getString("id")));
			return ok(n - state.getJSONArray("promotions").size());
		}
		case "price/merchantsClientPrice.do": {
			List<JSONObject> l = new ArrayList<>();
			for (Object o : shop().getJSONArray("prices")) {
				JSONObject v = obj("shopId", sid);
				v.putAll((JSONObject) o);
				l.add(v);
			}
			return ok(l);
		}
		case "price/addPrice.do": {
			JSONObject pr = price(shop(), p("jwId"));
			if (pr == null) throw fail("价目不存在");
			Double.parseDouble(p("price"));
			pr.put("price", p("price").trim());
			return ok(pr);
		}
		case "bankcard/getReward.do": {
			JSONObject s = shop();
			LocalDate t = LocalDate.now();
			int[] n = new int[4];
			for (JSONObject o : orders(sid, 0))
				if (DONE.contains(o.getIntValue("state"))) {
					LocalDate d = day(o);
					n[0] += d.equals(t.minusDays(1)) ? 1 : 0;
					n[1] += d.isBefore(t.with(DayOfWeek.MONDAY)) ? 0 : 1;
					n[2] += d.isBefore(t.withDayOfMonth(1)) ? 0 : 1;
					n[3]++;
				}
			double u = s.getDoubleValue("rewardUnit");
			return ok(obj("rewardOfYesterday", fmt(n[0] * u), "rewardOfWeek", fmt(n[1] * u), "rewardOfMonth",
					fmt(n[2] * u), "totalReward", fmt(n[3] * u), "ordersNum", "" + n[3], "unit", fmt(u)));
		}
		case "bankcard/getAccount.do": {
			JSONObject s = shop();
			return ok(obj("name", s.getString("userName"), "available_balance", r2(online(sid, PAID) - taken(sid)),
					"available_put_balance", withdrawable(sid)));
		}
		case "bankcard/getBankCard.do": {
			JSONObject card = shop().getJSONObject("card");
			return card == null ? err("-1", "请先添加银行卡") : ok(Arrays.asList(card));
		}
		case "bankcard/addBankCard.do": {
			JSONObject s = shop();
			if (p("cardNo").trim().isEmpty() || p("bankName").trim().isEmpty()) throw fail("请将资料填写完整");
			s.put("card", obj("bank_name", p("bankName"), "branch_name", p("branchName"), "card_no", p("cardNo"),
					"card_name", p("cardName")));
			return ok(s.getJSONObject("card"));
		}
		case "bankcard/getAccountAndBankCard.do": {
			JSONObject card = shop().getJSONObject("card");
			if (card == null) throw fail("请先添加银行卡");
			JSONObject v = obj("available_put_balance", withdrawable(sid));
			v.putAll(card);
			return ok(v);
		}
		case "bankcard/addTakenAmount.do": {
			shop();
			double a = Double.parseDouble(p("amount"));
			if (a <= 0 || a > withdrawable(sid)) throw fail("提现金额超出可提现余额");
			int id = next();
			state.getJSONArray("withdrawals").add(obj("id", id, "shopId", sid, "amount", a, "date", now(), "card_name",
					p("cardName"), "card_no", p("cardNo"), "bank_name", p("bankName"), "flag", 0));
			return ok(id);
		}
		case "bankcard/getTakenAmounts.do": {
			LocalDate[] d = range();
			List<JSONObject> l = new ArrayList<>();
			double total = 0;
			for (JSONObject w : list("withdrawals", "shopId", sid))
				if (in(w, d)) {
					total += w.getDoubleValue("amount");
					l.add(obj("id", w.getIntValue("id"), "shopId", sid, "amount", w.getDoubleValue("amount"), "taken_date",
							w.getString("date"), "card_name", w.getString("card_name"), "card_no", w.getString("card_no"),
							"bank_name", w.getString("bank_name"), "flag", w.getIntValue("flag"), "bc_ID", 0));
				}
			if (l.isEmpty()) return err("-1", "没有提现记录");
			l.sort(Comparator.comparing((JSONObject o) -> o.getString("taken_date")).reversed());
			JSONObject r = ok(obj("totalRecords", l.size(), "pageSize", PAGE, "records", page(l)));
			r.put("totalAmount", r2(total));
			return r;
		}
		default:
			return null;
		}
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	private static JSONObject ok(Object data) {
		return obj("ret", "0", "data", data);
	}

	private static JSONObject err(String ret, String msg) {
		return obj("ret", ret, "data", obj("msg", msg));
	}

	private static IllegalStateException fail(String msg) {
		return new IllegalStateException(msg);
	}

	private String p(String k) {
		String v = params.get(k);
		return v == null ? "" : v;
	}

	private int pi(String k, int d) {
		return p(k).trim().isEmpty() ? d : Integer.parseInt(p(k).trim());
	}

	private List<JSONObject> list(String k) {
		List<JSONObject> l = new ArrayList<>();
		for (Object o : state.getJSONArray(k)) l.add((JSONObject) o);
		return l;
	}

	private List<JSONObject> list(String k, String field, String value) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : list(k))
			if (value.equals(o.getString(field))) l.add(o);
		return l;
	}

	private JSONObject one(String k, String field, String value) {
		List<JSONObject> l = list(k, field, value == null ? "" : value);
		return l.isEmpty() ? null : l.get(0);
	}

	private int next() {
		state.put("seq", state.getIntValue("seq") + 1);
		return state.getIntValue("seq");
	}

	private JSONObject shop() {
		JSONObject s = one("shops", "id", p("shopId"));
		if (s == null) throw fail("商户不存在");
		return s;
	}

	private JSONObject order() {
		for (JSONObject o : list("orders", "shopId", p("shopId")))
			if (o.getString("id").equals(p("orderId"))) return o;
		throw fail("订单不存在");
	}

	private List<JSONObject> orders(String sid, int state) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : list("orders", "shopId", sid))
			if (state == 0 || o.getIntValue("state") == state) l.add(o);
		l.sort(Comparator.comparing((JSONObject o) -> o.getString("date")).reversed());
		return l;
	}

	private JSONObject orderShop(JSONObject o) {
		JSONObject c = one("customers", "userId", o.getString("userId"));
		String n = c == null ? "" : c.getString("username");
		return obj("userOrderId", o.getString("id"), "userOrderNo", o.getString("no"), "userId", o.getString("userId"),
				"price", o.getDoubleValue("price"), "orderDate", o.getString("date"), "orderState", o.getIntValue("state"),
				"nickName", n, "dzContent", o.getString("address"), "remind", o.getIntValue("state") == 4 ? 1 : 0,
				"userName", n, "vip", cards(o.getString("userId"), o.getString("shopId")).size());
	}

	private List<JSONObject> cards(String userId, String sid) {
		List<JSONObject> l = new ArrayList<>();
		JSONObject c = one("customers", "userId", userId);
		if (c != null) for (Object card : c.getJSONArray("cards"))
			if (sid.equals(((JSONObject) card).getString("shopId"))) l.add((JSONObject) card);
		return l;
	}

	private static int type(JSONObject recharge) {
		return recharge.getIntValue("flag") % 2 == 1 ? 1 : 2;
	}

	private static JSONObject price(JSONObject shop, String jwId) {
		for (Object o : shop.getJSONArray("prices"))
			if (((JSONObject) o).getString("jwId").equals(jwId)) return (JSONObject) o;
		return null;
	}

	private double left(String sid) {
		double v = 0;
		for (JSONObject c : list("customers"))
			for (JSONObject card : cards(c.getString("userId"), sid)) v += card.getDoubleValue("balance");
		return v;
	}

	private double online(String sid, List<Integer> states) {
		double v = 0;
		for (JSONObject o : orders(sid, 0))
			if (states.contains(o.getIntValue("state")) && o.getIntValue("payment") != 0) v += o.getDoubleValue("price");
		return v;
	}

	private double taken(String sid) {
		return sum(list("withdrawals", "shopId", sid), "amount");
	}

	private double withdrawable(String sid) {
		return r2(Math.max(0, online(sid, DONE) - taken(sid)));
	}

	private static double sum(List<?> l, String k) {
		double v = 0;
		for (Object o : l) v += ((JSONObject) o).getDoubleValue(k);
		return r2(v);
	}

	private static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String fmt(double v) {
		return v == Math.floor(v) ? "" + (long) v : "" + v;
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private static void dated(JSONObject o) {
		if (o.containsKey("days"))
			o.put("date", LocalDate.now().minusDays(o.getIntValue("days")) + " " + o.getOrDefault("time", "10:00:00"));
		o.remove("days");
		o.remove("time");
	}

	private static LocalDate day(JSONObject o) {
		return LocalDate.parse(o.getString("date").substring(0, 10));
	}

	private static boolean in(JSONObject o, LocalDate[] d) {
		return !day(o).isBefore(d[0]) && !day(o).isAfter(d[1]);
	}

	private LocalDate[] range() {
		LocalDate t = LocalDate.now();
		switch (pi("time", 0)) {
		case 1: return new LocalDate[] { t, t };
		case 2: return new LocalDate[] { t.with(DayOfWeek.MONDAY), t };
		case 3: return new LocalDate[] { t.withDayOfMonth(1), t };
		case 4: return new LocalDate[] { t.withDayOfYear(1), t };
		}
		return new LocalDate[] { p("minDate").isEmpty() ? LocalDate.MIN : LocalDate.parse(p("minDate").trim(), DAY),
				p("maxDate").isEmpty() ? LocalDate.MAX : LocalDate.parse(p("maxDate").trim(), DAY) };
	}

	private <T> List<T> page(List<T> l) {
		if (p("pageIndex").isEmpty()) return l;
		int from = Math.min(l.size(), (pi("pageIndex", 1) - 1) * PAGE);
		return new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
	}

	private boolean named(String file) {
		return state.toJSONString().contains("\"" + file + "\"");
	}

	private String abs(String v) {
		return v == null ? "" : v.startsWith("http") ? v : url() + v;
	}

	private String upload() {
		if (files.isEmpty()) return null;
		String u = "upload/" + next() + ".png";
		uploads.put(u, files.values().iterator().next());
		return u;
	}

	private void form(String s) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	private void multipart(byte[] body, String ct) {
		String b = ct.replaceAll(".*boundary=\"?([^\";]*).*", "$1");
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile(" name=\"([^\"]*)\"").matcher(part);
			if (h < 0 || !m.find() || m.start() > h) continue;
			String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			if (part.substring(0, h).contains("filename=")) files.put(m.group(1), v.getBytes(ISO_8859_1));
			else params.put(m.group(1), new String(v.getBytes(ISO_8859_1), UTF_8));
		}
	}

	private static byte[] png(String name) throws IOException {
		int c = name.hashCode() | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(),
				out = new ByteArrayOutputStream();
		for (int y = 0; y < 16; y++) {
			raw.write(0);
			for (int x = 0; x < 16; x++) raw.writeBytes(new byte[] { (byte) (c >> 16), (byte) (c >> 8), (byte) c });
		}
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw.toByteArray());
		}
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(ISO_8859_1));
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(type.getBytes(ISO_8859_1));
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
