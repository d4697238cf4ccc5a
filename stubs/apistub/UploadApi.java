/*
 * Stand-in for the server side of UploadService (com.lanlatra.droid.app.http.service): the avatar,
 * images for authentication (upload/image, by authType) and the voucher of an offline payment.
 * Files are kept with State.saveFile and served under /api/static/. ("?s=/Home/Index/modify_data"
 * is in UserApi.) upload/image answers with info the fields CardReader reads from the image's
 * own pixels, or info null, as the server does when recognition fails; the screens then take the
 * fields as typed.
 */
package apistub;

import apistub.ApiServer.Part;
import apistub.ApiServer.Req;
import apistub.ApiServer.State;

import com.google.gson.JsonObject;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;

final class UploadApi {

    private UploadApi() {
    }

    private static State st() {
        return ApiServer.state();
    }

    static void register() {
        ApiServer.route("u/user/upload_avatar", r -> {
            JsonObject image = save(r.files.get("file"), r);
            if (image == null) {
                return fail(1001, "请选择图片");
            }
            r.user.avatarUrl = image.get("url").getAsString();
            return ok(image);
        });
        // authType 1 ID card front, 2 back, 3 driving licence, 4 vehicle, 5 business licence;
        // info: what CardReader reads from the image, null when nothing is recognised
        ApiServer.open("upload/image", r -> {
            JsonObject image = save(r.files.get("file"), r);
            if (image != null && r.has("authType")) {
                image.add("info", CardReader.read(r.files.get("file").bytes));
            }
            return image == null ? fail(1001, "请选择图片") : ok(image);
        });
        // order_id: the trade record's id (PayVoucherActivity); type 1 deposit, 2 order; pics
        ApiServer.route("u/order/upload_voucher", r -> {
            State.Trade t = null;
            for (State.Trade each : st().trades) {
                t = each.userId.equals(r.user.id) && each.id.equals(r.str("order_id")) ? each : t;
            }
            if (t == null || t.payment != PayApi.PAY_OFFLINE || t.status == 1) {
                return fail(1001, "没有待上传凭证的线下支付");
            }
            if (r.fileList.isEmpty() || !r.has("paid_amount")) {
                return fail(1001, "请填写金额并上传凭证");
            }
            t.voucherPics.clear();
            for (Part p : r.fileList) {
                t.voucherPics.add(save(p, r).get("path").getAsString());
            }
            t.paidAmount = r.str("paid_amount");
            return ok(null);
        });
    }

    /** Keeps an image part; ImageDataBase {path, url}, or null when there is none. */
    static JsonObject save(Part part, Req r) {
        if (part == null || part.bytes.length == 0) {
            return null;
        }
        String name = part.filename == null ? "" : part.filename;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "png";
        String path = st().saveFile(part.bytes, part.contentType, ext);
        JsonObject image = new JsonObject();
        image.addProperty("path", path);
        image.addProperty("url", ApiServer.fileUrl(path, r));
        return image;
    }
}
