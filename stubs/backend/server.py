#!/usr/bin/env python3
"""Stand-in for the app's backend, written from the app's own calls (the real server can't be had here).

One process on 127.0.0.1; all state is kept in memory and seeded at start with a little sample data.
API under /business/..., the avatar upload at /managment/upload/file, static files under /files/...
The app is pointed here with the setting hyq.server=http://127.0.0.1:<port>.

Usage: python3 stubs/backend/server.py --port 8931
"""
import argparse, hashlib, io, itertools, json, math, re, secrets, struct, threading, time, zipfile, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

SAMPLE_PHONE = "13800138000"      # the sample account
SAMPLE_PASSWORD = "123456"
NEWEST_VERSION_CODE, NEWEST_VERSION_NAME = "2", "1.0.1"   # dict app_android_version: text, remarks
CODE_TTL, VERIFY_TTL = 300, 600   # seconds an SMS code / a passed checkCode stays valid

STATE_STR = {1: "进行中", 2: "已取消", 3: "已关闭"}
SEX_STR = {"1": "男", "2": "女"}


class Fail(Exception):
    """A business error, answered as {"code": code, "msg": msg}."""
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code, self.msg = code, msg


def fmt(t, pattern="%Y-%m-%d %H:%M:%S"):
    """Formats epoch seconds in Asia/Shanghai time."""
    return time.strftime(pattern, time.gmtime(t + 8 * 3600))


def pw_hash(s):
    return hashlib.sha256(s.encode()).hexdigest()


# ---------------------------------------------------------------- wire field names: one builder per reply shape,
# each writing the names its reader reads.
# img is the image base (webImgPath / photoPrefix / headHost), "<server>/files/"; paths are relative to it.

def park_bean(p):
    return {"id": p["id"], "name": p["name"], "latitude": p["lat"], "longitude": p["lng"]}


def login_bean(u, token, img):
    return {"token": token, "user": {"id": u["id"], "mobile": u["mobile"], "nickname": u["nickname"],
                                     "sexStr": SEX_STR.get(u["sex"], "保密"), "photo": u["photo"],
                                     "photoPrefix": img}}


def user_bean(u, img):
    return {"userId": u["id"], "nickName": u["nickname"], "headImage": u["photo"], "headHost": img,
            "sex": u["sex"], "phone": u["mobile"]}


def company_bean(c):
    return {"companyId": c["id"], "name": c["company"], "selectFlag": "1" if c["default"] else "0"}


def banner_bean(b, img):
    return {"name": b["name"], "photo": b["photo"], "webImgPath": img}


def nav_bean(n, img):
    return {"name": n["name"], "productTypeCode": n["typeCode"], "productCode": n["productCode"],
            "photo": n["photo"], "sort": str(n["sort"]), "webImgPath": img, "message": n["message"]}


def notice_bean(n):
    return {"id": n["id"], "title": n["title"], "content": n["content"], "topFlag": "置顶" if n["top"] else "",
            "createTime": fmt(n["time"])}


def activity_bean(a, img):
    now = time.time()
    state = "未开始" if now < a["start"] else "进行中" if now <= a["end"] else "已结束"
    return {"id": a["id"], "title": a["title"], "address": a["address"], "state": state,
            "startTime": fmt(a["start"], "%Y-%m-%d"), "endTime": fmt(a["end"], "%Y-%m-%d"),
            "photo": a["photo"], "photoDetailes": a["photoDetailes"], "content": a["content"], "webImgPath": img}


def message_bean(m):
    return {"id": m["id"], "title": m["title"], "content": m["content"], "photo": "", "parkId": m["parkId"],
            "operator": m["operator"], "createTimeStr": fmt(m["time"])}


def product_bean(p, img):
    return {"code": p["code"], "typeCode": p["typeCode"], "name": p["name"], "introduce": p["introduce"],
            "publicityPhoto": p["photo"], "detailsPhoto": p["detailsPhoto"], "productPrice": p["price"],
            "webImgPath": img}


def catalog_bean(t, img):
    return {"code": t["code"], "name": t["name"],
            "products": [{"code": p["code"], "name": p["name"], "productIcon": p["photo"], "webImgPath": img}
                         for p in PRODUCTS if p["typeCode"] == t["code"]]}


def order_bean(o, img):
    """An order of the list (Gson into OrderInfo); orderState is a number."""
    p = product(o["productCode"])
    return {"orderNo": o["id"], "productName": p["name"], "createTime": fmt(o["time"]), "orderState": o["state"],
            "webImgPath": img, "photo": p["photo"]}


def order_detail_bean(o, img):
    """The order detail, as OrderDetailCallback reads it: id is the order number."""
    p = product(o["productCode"])
    return {"id": o["id"], "name": o["name"], "mobile": o["mobile"], "createTimeStr": fmt(o["time"]),
            "orderStateStr": STATE_STR[o["state"]], "productName": p["name"], "productCode": o["productCode"],
            "photo": p["photo"], "webImgPath": img}


def dict_bean(remarks, text="", details=""):
    return {"remarks": remarks, "text": text, "details": details}


# ---------------------------------------------------------------- state, seeded at start

IDS = itertools.count(1001)
ORDER_IDS = itertools.count(100001)
USERS, TOKENS, CODES, VERIFIED = [], {}, {}, {}
PARKS, BANNERS, NAVS, NOTICES, ACTIVITIES = [], [], [], [], []
TYPES, PRODUCTS, COMPANIES, ORDERS, MESSAGES, FEEDBACK = [], [], [], [], [], []
FILES = {}    # uploaded files: relative path -> (bytes, content type)
LOCK = threading.Lock()


def new_id():
    return str(next(IDS))


def add_user(mobile, password=None):
    u = {"id": new_id(), "mobile": mobile, "password": pw_hash(password) if password else None,
         "nickname": "用户" + mobile[-4:], "sex": "0", "photo": ""}
    USERS.append(u)
    add_message(u, "", "欢迎加入", "欢迎使用园区服务，账号 %s 已开通。" % mobile)
    return u


def add_message(u, park_id, title, content):
    MESSAGES.append({"id": new_id(), "userId": u["id"], "parkId": park_id, "title": title, "content": content,
                     "operator": "系统", "time": time.time(), "read": False})


def seed():
    now, day = time.time(), 86400
    PARKS.extend([{"id": "1", "name": "星河科技园", "lat": "31.2304", "lng": "121.4737", "default": True},
                  {"id": "2", "name": "滨江创意园", "lat": "30.2741", "lng": "120.1551", "default": False},
                  {"id": "3", "name": "光谷软件园", "lat": "30.5052", "lng": "114.4098", "default": False}])
    TYPES.extend([{"code": "T01", "name": "企业服务"}, {"code": "T02", "name": "物业服务"},
                  {"code": "T03", "name": "人力资源"}, {"code": "T04", "name": "园区生活"}])
    names = {"T01": ["工商注册", "代理记账", "商标申请", "法律咨询"], "T02": ["会议室预订", "保洁服务", "维修报修", "停车办理"],
             "T03": ["人才招聘", "社保代缴", "员工培训", "人事外包"],
             "T04": ["餐饮配送", "快递收发", "健身预约", "班车查询", "洗衣服务", "绿植租摆", "打印复印", "咖啡外卖",
                     "体检预约", "家政保洁", "票务代订", "车辆保养"]}
    for t, items in names.items():
        for i, name in enumerate(items, 1):
            code = "P%s%02d" % (t[1:], i)
            PRODUCTS.append({"code": code, "typeCode": t, "name": name, "introduce": name + "，园区企业专享，一站式办理。",
                             "photo": "product/%s.png" % code, "price": "" if i == 4 else str(i * 300),
                             "detailsPhoto": ",".join("product/%s_d%d.png" % (code, k) for k in range(1, 1 + i % 3 + 1))})
    for p in PARKS:
        pid = p["id"]
        for i in range(1, 4):
            BANNERS.append({"parkId": pid, "name": "%s 横幅 %d" % (p["name"], i), "photo": "banner/%s_%d.png" % (pid, i), "sort": i})
        cells = [("企业服务", "T01", ""), ("物业服务", "T02", ""), ("人力资源", "T03", ""), ("工商注册", "", "P0101"),
                 ("会议室预订", "", "P0201"), ("人才招聘", "", "P0301"), ("代理记账", "", "P0102"), ("敬请期待", "", "")]
        for i, (name, t, code) in enumerate(cells, 1):
            NAVS.append({"parkId": pid, "name": name, "typeCode": t, "productCode": code, "sort": i,
                         "photo": "nav/%d.png" % i, "message": "" if t or code else "该功能暂未开放"})
        for i in range(1, 7):
            NOTICES.append({"id": new_id(), "parkId": pid, "top": i == 1, "time": now - i * day,
                            "title": "%s公告%d%s" % (p["name"], i, "（置顶）" if i == 1 else ""),
                            "content": "这是%s的第%d条公告，请园区企业知悉。" % (p["name"], i)})
        for i, (start, end) in enumerate([(-30, -20), (-3, 5), (7, 9), (20, 21), (35, 36), (50, 52)], 1):
            ACTIVITIES.append({"id": new_id(), "parkId": pid, "title": "%s活动%d" % (p["name"], i),
                               "address": "%s多功能厅" % p["name"], "start": now + start * day, "end": now + end * day,
                               "photo": "activity/%s_%d.png" % (pid, i), "photoDetailes": "activity/%s_%d_d.png" % (pid, i),
                               "content": "活动介绍：欢迎园区企业报名参加第%d期活动。" % i})
    u = add_user(SAMPLE_PHONE, SAMPLE_PASSWORD)
    COMPANIES.append({"id": new_id(), "userId": u["id"], "parkId": "1", "company": "星河示范科技有限公司",
                      "name": "张三", "mobile": SAMPLE_PHONE, "address": "A座1203", "default": True, "time": now})
    ORDERS.append({"id": str(next(ORDER_IDS)), "userId": u["id"], "parkId": "1", "productCode": "P0201", "name": "张三",
                   "mobile": SAMPLE_PHONE, "company": "星河示范科技有限公司", "address": "A座1203", "remarks": "",
                   "state": 3, "time": now - 10 * day})


# ---------------------------------------------------------------- helpers over the state

def find(items, key, value, msg):
    for x in items:
        if x[key] == value:
            return x
    raise Fail("500", msg)


def product(code):
    return find(PRODUCTS, "code", code, "服务不存在")


def user_by_mobile(mobile):
    return next((u for u in USERS if u["mobile"] == mobile), None)


def default_park():
    return next(p for p in PARKS if p["default"])


def ok(data=None, msg="操作成功", total=None):
    env = {"code": "200", "msg": msg, "data": {} if data is None else data}
    if total is not None:
        env["totalCount"] = str(total)
    return env


def paged(r, items):
    """One page of items (page is 1-based), with totalCount counted before slicing."""
    try:
        n, size = max(1, int(r.p.get("page") or 1)), max(1, int(r.p.get("pageSize") or 10))
    except ValueError:
        n, size = 1, 10
    return ok(items[(n - 1) * size:n * size], total=len(items))


def check_mobile(mobile):
    if not mobile:
        raise Fail("400", "手机号不能为空")
    if not re.fullmatch(r"1\d{10}", mobile):
        raise Fail("500", "手机号格式错误")


def take_code(mobile, purpose, code):
    """Checks and uses up the SMS code sent to mobile for purpose."""
    c = CODES.get((mobile, purpose))
    if not c or c["code"] != (code or "").strip() or c["until"] < time.time():
        raise Fail("500", "验证码错误或已过期")
    del CODES[(mobile, purpose)]


def send_code(mobile, purpose):
    check_mobile(mobile)
    code = "%06d" % secrets.randbelow(10 ** 6)
    CODES[(mobile, purpose)] = {"code": code, "until": time.time() + CODE_TTL}
    print("[sms] %s code for %s: %s" % (purpose, mobile, code), flush=True)
    return ok(msg="验证码已发送")


def set_password(u, password):
    if not password:
        raise Fail("400", "密码不能为空")
    u["password"] = pw_hash(password)
    add_message(u, "", "密码已修改", "您的登录密码已于 %s 修改。" % fmt(time.time()))


# ---------------------------------------------------------------- endpoints (r: the request, see Request)

def get_dict(r):
    b = r.img
    table = {"park_app_platform": dict_bean(b + "agreement.html"), "park_app_privacy": dict_bean(b + "privacy.html"),
             "app_android_version": dict_bean(NEWEST_VERSION_NAME, NEWEST_VERSION_CODE, "1. 修复已知问题\n2. 优化使用体验"),
             "park_android_apk": dict_bean(b + "app.apk"), "webChat_photo": dict_bean(b + "wechat_qr.png"),
             "park_app_introduce": dict_bean("园区服务平台为园区企业提供企业服务、物业服务、人力资源等一站式服务。")}
    if r.p.get("code") not in table:
        raise Fail("500", "字典不存在")
    return ok([table[r.p["code"]]])


def login(r):
    mobile, kind = r.p.get("mobile", "").strip(), r.p.get("pwdLogin")
    u = user_by_mobile(mobile)
    if kind == "1":
        if not u or u["password"] != pw_hash(r.p.get("password", "")):
            raise Fail("500", "手机号或密码错误")
    elif kind == "2":
        take_code(mobile, "login", r.p.get("verificationCode"))
        u = u or add_user(mobile)
    else:
        raise Fail("400", "登录方式错误")
    token = secrets.token_hex(16)
    TOKENS[token] = u["id"]
    return ok(login_bean(u, token, r.img), "登录成功")


def login_send_code(r):
    return send_code(r.p.get("mobile", "").strip(), "login")


def reset_send_code(r):
    mobile = r.p.get("mobile", "").strip()
    check_mobile(mobile)
    if not user_by_mobile(mobile):
        raise Fail("500", "该手机号未注册")
    return send_code(mobile, "reset")


def check_code(r):
    mobile = r.p.get("mobile", "").strip()
    take_code(mobile, "reset", r.p.get("code"))
    VERIFIED[mobile] = time.time() + VERIFY_TTL
    return ok(msg="验证成功")


def retrieve_password(r):
    mobile = r.p.get("mobile", "").strip()
    u = user_by_mobile(mobile)
    if not u or VERIFIED.get(mobile, 0) < time.time():
        raise Fail("500", "请先完成短信验证")
    set_password(u, r.p.get("password", ""))
    del VERIFIED[mobile]
    return ok(msg="密码修改成功")


def update_password(r):
    mobile = r.p.get("mobile", "").strip()
    u = user_by_mobile(mobile)
    if not u:
        raise Fail("500", "该手机号未注册")
    take_code(mobile, "reset", r.p.get("verificationCode"))
    set_password(u, r.p.get("password", ""))
    return ok(msg="密码重置成功")


def logout(r):
    TOKENS.pop(r.token, None)
    return ok(msg="已退出登录")


def get_user_info(r):
    return ok(user_bean(r.user, r.img))


def update_user_info(r):
    nickname, photo, sex = r.p.get("nickname", ""), r.p.get("photo", ""), r.p.get("sex", "")
    for key, value in (("nickname", nickname), ("photo", photo), ("sex", sex)):
        if value:
            r.user[key] = value
    return ok(msg="修改成功")


def save_feedback(r):
    content = r.p.get("content", "")
    if not content.strip():
        raise Fail("400", "反馈内容不能为空")
    FEEDBACK.append({"id": new_id(), "userId": r.user["id"] if r.user else None, "content": content, "time": time.time()})
    return ok(msg="提交成功，感谢您的反馈")


def get_parks(r):
    return ok([park_bean(p) for p in PARKS], total=len(PARKS))


def get_default_park(r):
    return ok(park_bean(default_park()))


def get_location_park(r):
    """The park nearest to latitude/longitude; the default park when they are not usable."""
    try:
        lat, lng = float(r.p.get("latitude")), float(r.p.get("longitude"))
        usable = abs(lat) <= 90 and abs(lng) <= 180 and (abs(lat) > 1e-6 or abs(lng) > 1e-6)
    except (TypeError, ValueError):
        usable = False
    if not usable:
        return ok(park_bean(default_park()))

    def distance(p):
        la1, la2, dla, dlo = map(math.radians, (lat, float(p["lat"]), float(p["lat"]) - lat, float(p["lng"]) - lng))
        return math.sin(dla / 2) ** 2 + math.cos(la1) * math.cos(la2) * math.sin(dlo / 2) ** 2
    return ok(park_bean(min(PARKS, key=distance)))


def company_list(r):
    word = r.p.get("company", "").strip().lower()
    items = [c for c in COMPANIES if c["userId"] == r.user["id"] and c["parkId"] == r.park and word in c["company"].lower()]
    items.sort(key=lambda c: (not c["default"], c["time"]))
    return paged(r, [company_bean(c) for c in items])


def company_save(r):
    name = r.p.get("company", "").strip()
    if not name:
        raise Fail("400", "请填写公司名称")
    mine = [c for c in COMPANIES if c["userId"] == r.user["id"] and c["parkId"] == r.park]
    if any(c["company"] == name for c in mine):
        raise Fail("500", "该公司已添加")
    COMPANIES.append({"id": new_id(), "userId": r.user["id"], "parkId": r.park, "company": name,
                      "name": r.p.get("name", ""), "mobile": r.p.get("mobile", ""), "address": r.p.get("address", ""),
                      "default": not mine, "time": time.time()})
    add_message(r.user, r.park, "公司已添加", "您已添加公司：%s。" % name)
    return ok(msg="添加成功")


def company_set_default(r):
    chosen = find([c for c in COMPANIES if c["userId"] == r.user["id"]], "id", r.p.get("companyId"), "公司不存在")
    for c in COMPANIES:
        if c["userId"] == r.user["id"] and c["parkId"] == chosen["parkId"]:
            c["default"] = c is chosen
    return ok(msg="设置成功")


def banners(r):
    items = sorted((b for b in BANNERS if b["parkId"] == r.home_park), key=lambda b: b["sort"])
    return paged(r, [banner_bean(b, r.img) for b in items])


def navbar(r):
    items = sorted((n for n in NAVS if n["parkId"] == r.home_park), key=lambda n: n["sort"])
    return ok([nav_bean(n, r.img) for n in items], total=len(items))


def notice_list(r):
    items = sorted((n for n in NOTICES if n["parkId"] == r.home_park), key=lambda n: (not n["top"], -n["time"]))
    return paged(r, [notice_bean(n) for n in items])


def notice_one(r):
    return ok(notice_bean(find(NOTICES, "id", r.p.get("noticeId"), "公告不存在")))


def activity_list(r):
    items = sorted((a for a in ACTIVITIES if a["parkId"] == r.home_park), key=lambda a: -a["start"])
    return paged(r, [activity_bean(a, r.img) for a in items])


def activity_one(r):
    return ok(activity_bean(find(ACTIVITIES, "id", r.p.get("activtyId"), "活动不存在"), r.img))


def message_list(r):
    items = [m for m in MESSAGES if m["userId"] == r.user["id"] and (not r.park or m["parkId"] in ("", r.park))]
    return paged(r, [message_bean(m) for m in reversed(items)])


def message_one(r):
    m = find([m for m in MESSAGES if m["userId"] == r.user["id"]], "id", r.p.get("messageId"), "消息不存在")
    m["read"] = True
    return ok(message_bean(m))


def services_of_type(r):
    """The services of typeCode (paged); without a typeCode, the catalog: every type with its services."""
    code = r.p.get("typeCode", "").strip()
    if not code:
        return ok([catalog_bean(t, r.img) for t in TYPES], total=len(TYPES))
    return paged(r, [product_bean(p, r.img) for p in PRODUCTS if p["typeCode"] == code])


def service_one(r):
    return ok(product_bean(product(r.p.get("code", "").strip()), r.img))


def order_save(r):
    p = {k: r.p.get(k, "").strip() for k in ("name", "mobile", "company", "address", "remarks", "productCode")}
    if not p["name"] or not p["company"]:
        raise Fail("400", "请填写联系人和公司名称")
    check_mobile(p["mobile"])
    product(p["productCode"])
    o = dict(p, id=str(next(ORDER_IDS)), userId=r.user["id"], parkId=r.park, state=1, time=time.time())
    ORDERS.append(o)
    add_message(r.user, r.park, "订单已提交", "您的订单 %s 已提交，我们会尽快与您联系。" % o["id"])
    return ok(o["id"], "提交成功")


def order_list(r):
    state = r.p.get("orderState", "").strip()
    items = [o for o in ORDERS if o["userId"] == r.user["id"] and (not r.park or o["parkId"] == r.park)
             and (not state or str(o["state"]) == state)]
    return paged(r, [order_bean(o, r.img) for o in reversed(items)])


def my_order(r):
    return find([o for o in ORDERS if o["userId"] == r.user["id"]], "id", r.p.get("orderId", "").strip(), "订单不存在")


def order_one(r):
    return ok(order_detail_bean(my_order(r), r.img))


def order_cancel(r):
    o = my_order(r)
    if o["state"] == 2:
        raise Fail("500", "订单已取消，请勿重复操作")
    if o["state"] != 1:
        raise Fail("500", "订单已结束，无法取消")
    o["state"], o["cancelTime"] = 2, time.time()
    add_message(r.user, o["parkId"], "订单已取消", "您的订单 %s 已取消。" % o["id"])
    return ok(msg="订单已取消")


# path under /business -> (handler, token required)
ROUTES = {
    "/my/dict/getDict": (get_dict, False),
    "/park/login/login": (login, False),
    "/park/login/loginsendCode": (login_send_code, False),
    "/park/login/sendCode": (reset_send_code, False),
    "/park/login/checkCode": (check_code, False),
    "/park/login/retrievePassword": (retrieve_password, False),
    "/park/login/updatePassword": (update_password, False),
    "/park/login/logout": (logout, True),
    "/park/userInfo/getUserInfo": (get_user_info, True),
    "/park/userInfo/updateUserInfo": (update_user_info, True),
    "/park/userInfo/saveFeedback": (save_feedback, False),
    "/park/parks/getParks": (get_parks, False),
    "/park/parks/getDefaultParks": (get_default_park, False),
    "/park/parks/getLocationParks": (get_location_park, False),
    "/park/UserCompany/getUserCompanyList": (company_list, True),
    "/park/UserCompany/saveUserCompany": (company_save, True),
    "/park/UserCompany/updateUserCompany": (company_set_default, True),
    "/park/banner/getBanner": (banners, False),
    "/park/navbar/list": (navbar, False),
    "/park/notice/getNoticeList": (notice_list, False),
    "/park/notice/getNoticeOne": (notice_one, False),
    "/park/activity/getActivity": (activity_list, False),
    "/park/activity/getActivityOne": (activity_one, False),
    "/park/message/getMessageList": (message_list, True),
    "/park/message/getMessageOne": (message_one, True),
    "/park/productType/get": (services_of_type, False),
    "/park/products/get": (service_one, False),
    "/park/order/save": (order_save, True),
    "/park/order/list": (order_list, True),
    "/park/order/getByOrderId": (order_one, True),
    "/park/order/updateByOrderId": (order_cancel, True),
}
# Endpoints that are not park-scoped (no 410 for them); every other route is.
UNSCOPED = ("/my/", "/park/login/", "/park/userInfo/", "/park/parks/")


def upload(r, ctype, body):
    """Stores the first file of a multipart body (or a raw image body) under avatar/ and returns its path."""
    data, name, ftype = body, "", ctype
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    if m:
        data = None
        for part in body.split(b"--" + m.group(1).encode())[1:]:
            head, sep, content = part.partition(b"\r\n\r\n")
            fn = re.search(r'filename="([^"]*)"', head.decode("utf-8", "replace"))
            if sep and fn:
                ct = re.search(r"(?i)content-type:\s*([^\s;]+)", head.decode("utf-8", "replace"))
                data, name, ftype = content[:-2] if content.endswith(b"\r\n") else content, fn.group(1), ct.group(1) if ct else ""
                break
    ext = (name.rsplit(".", 1)[-1] if "." in name else ftype.split("/")[-1]).lower()
    if not data:
        raise Fail("500", "请上传图片文件")
    path = "avatar/%d_%s.%s" % (time.time(), secrets.token_hex(2), ext)
    FILES[path] = (data, "image/png" if ext == "png" else "image/" + ("jpeg" if ext == "jpg" else ext))
    return ok({"path": path}, "上传成功")


# ---------------------------------------------------------------- static files, made in code

def png(path, size=64):
    """A solid square PNG whose colour follows from the path."""
    rgb = struct.pack(">I", zlib.crc32(path.encode()) | 0x404040)[1:]
    raw = b"".join(b"\x00" + rgb * size for _ in range(size))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def apk():
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w") as z:
        z.writestr("README.txt", "Stand-in APK served by the stand-in backend, version %s." % NEWEST_VERSION_NAME)
    return buf.getvalue()


def page_html(title, text):
    return ("<!DOCTYPE html><html><head><meta charset='utf-8'><title>%s</title></head>"
            "<body><h3>%s</h3><p>%s</p></body></html>" % (title, title, text)).encode()


def static_file(rel):
    """(bytes, content type) for a path under /files/, or None."""
    if rel in FILES:
        return FILES[rel]
    if rel == "agreement.html":
        return page_html("用户服务协议", "使用本平台即表示您同意遵守本协议。"), "text/html; charset=utf-8"
    if rel == "privacy.html":
        return page_html("隐私保护协议", "我们只收集提供服务所必需的信息。"), "text/html; charset=utf-8"
    if rel == "app.apk":
        return apk(), "application/vnd.android.package-archive"
    if re.search(r"\.(png|jpe?g|gif|webp)$", rel, re.I):
        return png(rel), "image/png"
    return None


# ---------------------------------------------------------------- HTTP

class Request:
    """What an endpoint sees: params (query plus JSON body, as strings), user, park, image base."""
    def __init__(self, handler, params):
        self.p = params
        host = handler.headers.get("Host") or "%s:%d" % handler.server.server_address[:2]
        self.img = "http://%s/files/" % host
        auth = (handler.headers.get("Authorization") or "").strip()
        self.token = auth[7:].strip() if auth.lower().startswith("bearer ") else auth
        self.user = next((u for u in USERS if u["id"] == TOKENS.get(self.token)), None)
        self.park_ids = [params.get("parkId", "").strip(), (handler.headers.get("parkId") or "").strip()]
        self.park = next((x for x in self.park_ids if x), "")
        self.home_park = self.park or default_park()["id"]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        self.handle_any()

    def handle_any(self):
        url = urlsplit(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if url.path.startswith("/files/"):
            found = static_file(url.path[len("/files/"):])
            if found:
                return self.reply(200, *found)
        with LOCK:
            env = self.api(url, body)
        # A failed upload gets HTTP 400: the uploader reports only HTTP 200 as success.
        failed_upload = url.path == "/managment/upload/file" and env["code"] != "200"
        self.reply(400 if failed_upload else 200, json.dumps(env, ensure_ascii=False).encode(), "application/json;charset=utf-8")
        print("%s %s -> %s %s" % (self.command, url.path, env["code"], env["msg"]), flush=True)

    def api(self, url, body):
        params = {k: v[-1].strip() for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        ctype = self.headers.get("Content-Type") or ""
        try:
            if url.path == "/managment/upload/file":
                return upload(Request(self, params), ctype, body)
            route = ROUTES.get(url.path[len("/business"):]) if url.path.startswith("/business/") else None
            if not route:
                return {"code": "404", "msg": "接口不存在: " + url.path}
            if self.command == "POST" and body:
                try:
                    posted = json.loads(body)
                except ValueError:
                    raise Fail("400", "请求体不是JSON")
                if isinstance(posted, dict):
                    params.update({k: "" if v is None else str(v) for k, v in posted.items()})
            r = Request(self, params)
            if route[1] and not r.user:
                return {"code": "401", "msg": "请先登录"}
            if not url.path[len("/business"):].startswith(UNSCOPED) and any(
                    x and not any(p["id"] == x for p in PARKS) for x in r.park_ids):
                return {"code": "410", "msg": "园区不存在，请重新选择"}
            return route[0](r)
        except Fail as e:
            return {"code": e.code, "msg": e.msg}
        except Exception as e:    # never answer with anything but a JSON envelope
            return {"code": "500", "msg": "服务器错误: %r" % e}

    def reply(self, status, data, ctype):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


def main():
    ap = argparse.ArgumentParser(description="Stand-in backend for the app.")
    ap.add_argument("--port", type=int, default=8931)
    port = ap.parse_args().port
    seed()
    print("stand-in backend on http://127.0.0.1:%d (sample account %s / %s)" % (port, SAMPLE_PHONE, SAMPLE_PASSWORD),
          flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()


if __name__ == "__main__":
    main()
