/*
 * Registers account routes on the Backend passed in; each handler reads the request's params or
 * JSON body and changes the stored user objects in place, found through the request's user or by
 * email (trimmed, matched case-insensitively). Answers that carry a user go through profile, which
 * copies all but the PRIVATE fields and adds userId, useremail, isAppAdmin and, when asked, the
 * token. Log-in and SSO sign-in make a token only when the user has none. Registration needs a
 * configured recruiter or student domain or a listed promo code, and joins the user to each
 * meeting with open registration.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Map;
import java.util.Set;

/** Accounts: log in, register, check email, forgot password, profile (and its picture), push tokens, recruiter data. */
class Users {
    /** Kept on the stored user but never sent out. */
    static final Set<String> PRIVATE = Set.of("password", "token", "meetings", "resume", "pushTokens", "id");
    private final Backend b;

    Users(Backend b) {
        this.b = b;
        b.route("POST", "/m/authenticate", this::authenticate);
        b.route("GET", "/m/profile", r -> profile(r.user(), true));
        b.route("POST", "/m/check-email", this::checkEmail);
        b.route("POST", "/m/forgotPassword", this::forgotPassword);
        b.route("GET", "/m/deleteAccount", this::deleteAccount);
        b.route("GET", "/m/updateMarketingEmail", this::marketingEmail);
        b.route("POST", "/m/update-profile", this::updateProfile);
        b.route("POST", "/m/updateProfile", this::updateProfile);
        b.route("POST", "/m/registration", this::register);
        b.route("POST", "/m/register", this::register);
        b.route("GET", "/m/promoCodeStatus", this::promoCodeStatus);
        b.route("POST", "/m/updatePushToken", r -> pushToken(r, true));
        b.route("POST", "/m/removePushToken", r -> pushToken(r, false));
        b.route("POST", "/m/updateResume", this::updateResume);
        b.route("POST", "/m/rankingStudent", this::rankingStudent);
        b.route("POST", "/m/exportStudentInfo", this::exportStudentInfo);
        b.route("GET", "/m/recruiterCompanies", this::recruiterCompanies);
        // the company's SSO sign-in service (not served): it issues the token of an account on an SSO domain
        b.route("POST", "/sso/token", this::ssoToken);
        // the pictures that updateProfile keeps
        b.routePrefix("GET", "/files/pictures/", r -> {
            String picture = Backend.str(b.map("pictures"), r.path.substring("/files/pictures/".length()));
            if (picture.isEmpty()) throw new Backend.Fail(404, "not found: " + r.path);
            return Base64.getMimeDecoder().decode(picture);
        });
    }

    JsonObject byEmail(String email) {
        String e = email == null ? "" : email.trim();
        return b.first("users", u -> Backend.str(u, "email").equalsIgnoreCase(e));
    }

    /** The user as UserEntity reads it: the profile fields, userId, useremail, isAppAdmin (of the role) and, for its owner, the token. */
    static JsonObject profile(JsonObject user, boolean withToken) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!PRIVATE.contains(e.getKey())) out.add(e.getKey(), e.getValue().deepCopy());
        }
        out.addProperty("userId", Backend.str(user, "id"));
        out.addProperty("useremail", Backend.str(user, "email"));
        out.addProperty("isAppAdmin", Backend.str(user, "role").equals("admin"));
        if (withToken) out.addProperty("token", Backend.str(user, "token"));
        return out;
    }

    private Object authenticate(Backend.Req r) {
        String email = r.param("email", r.param("username", ""));
        JsonObject user = byEmail(email);
        if (user == null || !user.has("password") || !Backend.str(user, "password").equals(r.param("password", ""))) {
            throw new Backend.Fail(401, "The email or password is incorrect.");
        }
        if (Backend.str(user, "token").isEmpty()) user.addProperty("token", Backend.newId() + Backend.newId());
        if (r.param("deviceToken") != null) user.addProperty("deviceToken", r.param("deviceToken"));
        return profile(user, true);
    }

    /** The SSO sign-in: an account whose email is on one of the config's SSO domains gets its session token. */
    private Object ssoToken(Backend.Req r) {
        String email = r.param("email", "").trim();
        boolean sso = false;
        for (JsonElement d : b.map("config").getAsJsonArray("ssoSubffix")) {
            sso |= email.toLowerCase().endsWith("@" + d.getAsString().replace("@", "").toLowerCase());
        }
        JsonObject user = byEmail(email);
        if (!sso || user == null) throw new Backend.Fail(403, "This email can't sign in with SSO.");
        if (Backend.str(user, "token").isEmpty()) user.addProperty("token", Backend.newId() + Backend.newId());
        JsonObject out = new JsonObject();
        out.addProperty("token", Backend.str(user, "token"));
        out.addProperty("email", Backend.str(user, "email"));
        return out;
    }

    private Object checkEmail(Backend.Req r) {
        JsonObject user = byEmail(r.param("email"));
        JsonObject out;
        if (user != null && user.has("password")) {
            out = Backend.ok();
        } else {
            out = new JsonObject();
            out.addProperty("result", "failed");
            out.addProperty("message", "No account uses this email.");
        }
        out.addProperty("forgotPasswordLink", Backend.str(b.map("config"), "forgotPasswordLink"));
        return out;
    }

    /** Records a reset request for the account (the mail itself is the company's mail system's job). */
    private Object forgotPassword(Backend.Req r) {
        JsonObject user = byEmail(r.param("email"));
        if (user == null) throw new Backend.Fail(404, "No account uses this email.");
        JsonObject reset = new JsonObject();
        reset.addProperty("email", Backend.str(user, "email"));
        reset.addProperty("requested", LocalDateTime.now().toString());
        b.list("passwordResets").add(reset);
        JsonObject out = Backend.ok();
        out.addProperty("message", "An email to reset your password has been sent to " + Backend.str(user, "email") + ".");
        return out;
    }

    private Object deleteAccount(Backend.Req r) {
        JsonObject user = r.user();
        b.list("users").remove(user);
        return Backend.ok();
    }

    private Object marketingEmail(Backend.Req r) {
        JsonObject user = r.user();
        user.addProperty("allowEmail", r.intParam("receiveEmail", 0) == 1);
        return Backend.ok();
    }

    /** Takes the profile fields of the body; the account fields (id, email, token, password) stay. Answers the user's profile. */
    private Object updateProfile(Backend.Req r) {
        JsonObject user = r.user();
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            String k = e.getKey();
            if (PRIVATE.contains(k) || k.equals("email") || k.equals("userId") || k.equals("useremail")
                    || k.equals("attendeeId") || k.equals("role") || k.equals("meetingId")) continue;
            if (k.equals("imageData")) {
                // the picture (a data URI) is kept as a file under /files/pictures/
                String name = Backend.str(user, "id") + "-" + Backend.newId() + ".jpg";
                b.map("pictures").addProperty(name, e.getValue().getAsString().replaceFirst("^data:[^,]*,", ""));
                user.addProperty("image", "/files/pictures/" + name);
                continue;
            }
            user.add(k, e.getValue().deepCopy());
        }
        return profile(user, false);
    }

    /** Whether the email's domain is a recruiter or student domain of the config (no promo code needed). */
    private boolean approvedDomain(String email) {
        int at = email.indexOf('@');
        if (at < 0) return false;
        String domain = email.substring(at + 1).trim().toLowerCase();
        JsonObject config = b.map("config");
        for (String key : new String[]{"recruiterDomain", "studentDomain"}) {
            for (String d : Backend.str(config, key).split(",")) {
                if (!d.isBlank() && d.trim().replace("@", "").equalsIgnoreCase(domain)) return true;
            }
        }
        return false;
    }

    private boolean validPromo(String code) {
        return code != null && !code.isBlank() && Backend.contains(b.list("promoCodes"), code.trim());
    }

    private Object promoCodeStatus(Backend.Req r) {
        String email = r.param("email", "");
        if (byEmail(email) != null) throw new Backend.Fail(409, "An account already uses this email.");
        String code = r.param("code", "");
        if (code.isEmpty() ? !approvedDomain(email) : !validPromo(code)) {
            throw new Backend.Fail(400, "The promo code is not valid.");
        }
        return Backend.ok();
    }

    private Object register(Backend.Req r) {
        String email = r.param("email", "").trim();
        if (email.isEmpty() || !email.contains("@")) throw new Backend.Fail(400, "Please enter a valid email.");
        if (byEmail(email) != null) throw new Backend.Fail(409, "An account already uses this email.");
        String password = r.param("password", "");
        if (password.isEmpty()) throw new Backend.Fail(400, "Please enter a password.");
        String promo = r.param("promocode", r.param("promoCode", ""));
        if (!approvedDomain(email) && !validPromo(promo)) throw new Backend.Fail(400, "The promo code is not valid.");
        JsonObject user = new JsonObject();
        user.addProperty("id", Backend.newId());
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("firstName", r.param("firstName", ""));
        user.addProperty("lastName", r.param("lastName", ""));
        user.addProperty("phoneNumber", r.param("phone", ""));
        user.addProperty("company", r.param("company", ""));
        user.addProperty("title", r.param("title", ""));
        user.addProperty("role", "attendee");
        if (r.param("imageData") != null) user.addProperty("image", r.param("imageData"));
        if (r.param("resume") != null) user.addProperty("resume", r.param("resume"));
        JsonArray meetings = new JsonArray();
        for (JsonObject m : b.all("meetings", m -> m.has("openRegistration") && m.get("openRegistration").getAsBoolean())) {
            meetings.add(Backend.str(m, "id"));
        }
        user.add("meetings", meetings);
        user.addProperty("token", Backend.newId() + Backend.newId());
        b.list("users").add(user);
        return profile(user, true);
    }

    private Object pushToken(Backend.Req r, boolean add) {
        JsonObject user = r.user();
        if (!user.has("pushTokens")) user.add("pushTokens", new JsonArray());
        JsonArray tokens = user.getAsJsonArray("pushTokens");
        String device = r.param("device_id", "");
        for (int i = tokens.size() - 1; i >= 0; i--) {
            if (Backend.str(tokens.get(i).getAsJsonObject(), "device_id").equals(device)) tokens.remove(i);
        }
        if (add) {
            JsonObject t = new JsonObject();
            t.addProperty("device_id", device);
            t.addProperty("type", r.param("type", ""));
            t.addProperty("registration_id", r.param("registration_id", ""));
            tokens.add(t);
        }
        return Backend.ok();
    }

    private Object updateResume(Backend.Req r) {
        JsonObject user = r.user();
        String resume = r.param("resume");
        if (resume == null) throw new Backend.Fail(400, "No resume was sent.");
        user.addProperty("resume", resume);
        return Backend.ok();
    }

    /** A recruiter's rating (and notes) of an attendee, kept per recruiter. */
    private Object rankingStudent(Backend.Req r) {
        JsonObject recruiter = r.user();
        String attendeeId = r.param("attendeeId", "");
        b.need("users", attendeeId);
        JsonObject rankings = b.map("rankings");
        String id = Backend.str(recruiter, "id");
        if (!rankings.has(id)) rankings.add(id, new JsonObject());
        JsonObject ranking = new JsonObject();
        ranking.addProperty("ranking", r.intParam("ranking", 0));
        if (r.param("notes") != null) ranking.addProperty("notes", r.param("notes"));
        else if (rankings.getAsJsonObject(id).has(attendeeId)) {
            ranking.add("notes", rankings.getAsJsonObject(id).getAsJsonObject(attendeeId).get("notes"));
        }
        rankings.getAsJsonObject(id).add(attendeeId, ranking);
        return Backend.ok();
    }

    /** Queues the attendee's details (and the recruiter's notes) to be mailed to the recruiter. */
    private Object exportStudentInfo(Backend.Req r) {
        JsonObject recruiter = r.user();
        JsonObject student = byEmail(r.param("email"));
        if (student == null) throw new Backend.Fail(404, "No attendee uses this email.");
        JsonObject export = new JsonObject();
        export.addProperty("recruiter", Backend.str(recruiter, "email"));
        export.add("student", profile(student, false));
        export.addProperty("notes", r.param("notes", ""));
        export.addProperty("meetingId", r.param("meetingId", ""));
        b.list("exports").add(export);
        return Backend.ok();
    }

    /** The companies of the recruiters (users whose email is on a recruiter domain). */
    private Object recruiterCompanies(Backend.Req r) {
        r.user();
        JsonArray companies = new JsonArray();
        String domains = Backend.str(b.map("config"), "recruiterDomain");
        for (JsonObject u : b.all("users", u -> true)) {
            String email = Backend.str(u, "email");
            String domain = email.contains("@") ? email.substring(email.indexOf('@') + 1) : "";
            String company = Backend.str(u, "company");
            boolean recruiter = false;
            for (String d : domains.split(",")) recruiter |= !d.isBlank() && d.trim().replace("@", "").equalsIgnoreCase(domain);
            if (recruiter && !company.isEmpty() && !Backend.contains(companies, company)) companies.add(company);
        }
        return Backend.ok(companies);
    }
}
