// Stand-in of the app's REST server (not the real one): the endpoints and their in-memory state,
// seeded from stubs/server/data/*.json. Paths follow welmerix.captivehealth.co.uk.utils.Constants.
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer.Call;
import stubs.server.StubServer.HttpError;
import stubs.server.StubServer.Reply;

/**
 * Routes are tried in the order they are added, and the first whose pattern matches the whole path
 * handles the call. All state lives in db and sessions, and handlers change it in place.
 */
final class Api {
    // EventInviteListRequest and EventInviteRequest read and write event dates in this pattern.
    private static final DateTimeFormatter LIST_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Used for message, news and tweet dates, which carry no seconds.
     */
    private static final DateTimeFormatter SHORT_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final List<String> SCALES = Arrays.asList("ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi");
    private static final List<String> FREQS = Arrays.asList("FREQ_DAILY", "FREQ_WEEKLY", "FREQ_FORT", "FREQ_MONTHLY");
    private static final List<String> FLAGS = Arrays.asList("0", "1");
    private static final List<String> RESPONSES = Arrays.asList("accepted", "tentative", "declined");

    /**
     * A handler returns either a Reply, which is sent as it is, or any other value, which is sent
     * as a JSON body with status 200.
     */
    private interface Handler {
        Object handle(Call c, Matcher m);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    private final String base;
    private final Map<String, Object> db = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /**
     * Fixed at start-up with whole seconds; invite sent times and every "days_ago" date count from
     * it, so they stay the same for the whole run.
     */
    private final LocalDateTime loaded = LocalDateTime.now().withNano(0);
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();

    Api(File dataDir, String base) {
        this.base = base;
        for (String name : new String[]{"cms.json", "users.json", "whoswho.json", "content.json", "events.json"}) {
            try {
                String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
                // "{base}" is replaced before parsing. A top-level key in a later file replaces
                // the same key from an earlier file. A missing or unreadable file stops start-up.
                db.putAll(map(Json.parse(text.replace("{base}", base))));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Times are kept relative to start-up so upcoming and past events stay upcoming and past.
        for (Map<String, Object> e : maps(db.get("events"))) {
            // Event starts count from today's date at start_time, not from the load time. For
            // example, start_days 2, start_time "09:30" and hours 3 give 09:30 two days from
            // today, ending at 12:30.
            LocalDateTime start = LocalDate.now().plusDays(num(e, "start_days")).atTime(LocalTime.parse(s(e, "start_time")));
            e.put("_start", start);
            e.put("_end", start.plusHours(num(e, "hours")));
        }
        for (Map<String, Object> i : maps(db.get("invites"))) {
            LocalDateTime sent = loaded.plusDays(num(i, "sent_days"));
            i.put("_sent", sent);
            // A seed invite marked read counts as read one hour after it was sent.
            i.put("_read", Boolean.TRUE.equals(i.get("read")) ? sent.plusHours(1) : null);
        }
        for (Map<String, Object> g : maps(db.get("qualitymatters_lists"))) {
            // Each item gets its list's id, so an item fetched alone through
            // /api/qualitymatters/items still names its list.
            for (Map<String, Object> item : maps(g.get("Items"))) item.put("QualityMattersListId", g.get("QualityMattersListId"));
        }

        on("GET", "/phonejson/content/assetScale/([^/]+)/bundle/([^/]+)/?", this::bundle);
        on("GET", "/images/(.+)", this::image);
        on("GET", "/documents/(.+)", this::document);
        on("GET", "/public/user/edit-profile", this::editProfile);
        // This must stay after the edit-profile route, because this pattern also matches that path
        // and the first match wins.
        on("GET", "/(privacy-policy|public/.+)", this::page);

        on("POST", "/api/login", this::login);
        on("POST", "/api/push-token", this::pushToken);
        on("GET", "/api/dashboard/notifications", this::notifications);

        on("GET", "/api/whoswho/teams", this::teams);
        on("GET", "/api/whoswho/teams/([^/]+)", this::teamDetails);
        on("GET", "/api/whoswho/members/([^/]+)", this::member);
        on("GET", "/api/whoswho/search", this::search);

        on("GET", "/api/events/invites", this::invites);
        on("PUT", "/api/events/invites/(\\d+)", this::updateInvite);
        on("GET", "/api/tours", this::tours);
        on("GET", "/api/tours/points/([^/]+)", this::point);
        on("GET", "/api/tours/([^/]+)", this::tour);

        on("GET", "/api/messages", this::messages);
        on("GET", "/api/messages/(\\d+)", this::message);
        on("GET", "/api/messages/(\\d+)/delete", this::deleteMessage);
        on("GET", "/api/news", this::news);
        on("GET", "/api/news/feeds", this::feeds);
        on("GET", "/api/news/feeds/select", this::selectFeed);
        on("GET", "/api/tweets", this::tweets);

        on("GET", "/api/me", this::me);
        on("GET", "/api/settings/registration-fields", (c, m) -> db.get("registration_fields"));
        on("GET", "/api/settings/profile", (c, m) -> obj("resultset", arr(profile(user(c)))));
        on("GET", "/api/settings/profile/update", this::updateProfile);
        on("GET", "/api/settings/keywords", (c, m) -> keywords(user(c)));
        on("GET", "/api/settings/keywords/update", this::updateKeywords);
        on("GET", "/api/settings/properties", (c, m) -> properties(user(c)));
        on("POST", "/api/settings/properties/update", this::updateProperties);
        on("POST", "/api/account/deactivate", this::deactivate);

        on("GET", "/api/feedback", this::feedback);
        on("GET", "/api/feedback/native", this::nativeFeedback);
        on("GET", "/api/rating", this::rating);

        on("GET", "/api/about", (c, m) -> obj("resultset", db.get("about")));
        on("GET", "/api/benefits", (c, m) -> obj("resultset", db.get("benefits")));
        on("GET", "/api/benefits/([^/]+)", (c, m) -> obj("resultset", arr(found(find(db.get("benefits"), "benefitid", g(m, 1)), "Benefit"))));
        on("GET", "/api/vacancies", this::vacancies);
        on("GET", "/api/vacancies/([^/]+)", (c, m) -> obj("resultset", arr(vacancy(found(find(db.get("vacancies"), "jobid", g(m, 1)), "Vacancy")))));
        on("GET", "/api/vacancies/([^/]+)/documents", (c, m) -> obj("resultset", found(find(db.get("vacancies"), "jobid", g(m, 1)), "Vacancy").get("documents")));

        on("GET", "/api/qualitymatters/lists", (c, m) -> {
            user(c);
            return db.get("qualitymatters_lists");
        });
        on("GET", "/api/qualitymatters/items/(\\d+)", this::qualityMattersItem);
        on("GET", "/api/qualitymatters/teams", this::qualityTeams);
        on("GET", "/api/qualitymatters/teams/([^/]+)", (c, m) -> obj("resultset", arr(team(found(findTeam(c, m), "Team"), true))));
        on("GET", "/api/qualitymatters/teams/([^/]+)/type", this::qualityType);
    }

    private void on(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, handler));
    }

    /**
     * A path that some route matches, but not with this method, gives 405; a path no route matches
     * gives 404.
     */
    Reply route(Call c) {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(c.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(c.method)) continue;
            Object out = r.handler.handle(c, m);
            return out instanceof Reply ? (Reply) out : Reply.json(200, out);
        }
        throw pathKnown ? new HttpError(405, "Method not allowed") : new HttpError(404, "Not found: " + c.path);
    }

    // ---- CMS bundle, images, documents, pages ----

    private Object bundle(Call c, Matcher m) {
        // The scale must be one of SCALES. There is only one bundle, and it is served only for its
        // own applicationId.
        if (!SCALES.contains(g(m, 1))) throw new HttpError(400, "Unknown asset scale " + g(m, 1));
        Map<String, Object> b = map(db.get("bundle"));
        if (!g(m, 2).equals(b.get("applicationId"))) throw new HttpError(404, "No bundle for " + g(m, 2));
        // A tile's badge is the logged-in user's notification count that its seed names under
        // "count" (as /api/dashboard/notifications gives it); logged out, every badge is 0.
        Map<String, Object> u = userOrNull(c);
        Map<String, Object> counts = u == null ? null : counts(u);
        List<Object> tiles = new ArrayList<>();
        for (Map<String, Object> t : maps(b.get("dashboard"))) {
            // "count" names a key of counts(). Those values are strings or ints, and both parse
            // through String.valueOf.
            Object count = counts == null || t.get("count") == null ? 0 : counts.get(s(t, "count"));
            Map<String, Object> tile = obj("route", t.get("route"), "icon", t.get("icon"), "auth", t.get("auth"), "badge", Integer.parseInt(String.valueOf(count)));
            // A tile's title is optional, as in the bundle.
            if (t.containsKey("title")) tile.put("title", t.get("title"));
            tiles.add(tile);
        }
        return obj("theme", b.get("theme"), "dashboard", tiles, "hotspots", b.get("hotspots"), "content", b.get("content"));
    }

    private Object image(Call c, Matcher m) {
        Map<String, Object> img = found(map(map(db.get("images")).get(g(m, 1))), "Image");
        // An image with no size in its seed is 64 by 64.
        int w = img.containsKey("w") ? num(img, "w") : 64;
        int h = img.containsKey("h") ? num(img, "h") : 64;
        return new Reply(200, "image/png", StubServer.png(w, h, s(img, "colour")));
    }

    private Object document(Call c, Matcher m) {
        // Document seeds are keyed by the path under "documents/", prefix included.
        Object title = found(map(db.get("documents")).get("documents/" + g(m, 1)), "Document");
        return new Reply(200, "application/pdf", StubServer.pdf(title.toString()));
    }

    private Object page(Call c, Matcher m) {
        Map<String, Object> p = found(map(map(db.get("pages")).get(g(m, 1))), "Page");
        return Reply.html(200, s(p, "title"), s(p, "body"));
    }

    private Object editProfile(Call c, Matcher m) {
        Map<String, Object> u = userOrNull(c);
        if (u == null) return Reply.html(401, "Edit profile", "<p>Please log in first.</p>");
        StringBuilder b = new StringBuilder("<form>");
        for (String k : new String[]{"title", "firstname", "lastname", "work_email", "mobile", "description"}) {
            // '&' is escaped first, so the entities added after it are not escaped twice. A
            // missing field shows as an empty value.
            String v = u.get(k) == null ? "" : s(u, k).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
            b.append("<p><label>").append(k).append(" <input name=\"").append(k).append("\" value=\"").append(v).append("\"></label></p>");
        }
        return Reply.html(200, "Edit profile", b.append("</form>").toString());
    }

    // ---- login, push token, notification counts ----

    private Object login(Call c, Matcher m) {
        // LoginRequest encodes the values with Uri.encode (a space as %20, a '+' as %2B); a bare '+' is taken as it is.
        String username = c.param("username", false);
        String password = c.param("password", false);
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new HttpError(400, "Username and password are required");
        }
        Map<String, Object> u = null;
        for (Map<String, Object> x : maps(db.get("users"))) {
            // Usernames match without regard to case. The loop does not stop at the first match,
            // so among seeds that differ only in case, the last one wins.
            if (username.equalsIgnoreCase(s(x, "username"))) u = x;
        }
        // An unknown user and a wrong password get the same message. The deactivated message is
        // shown only once the password is right.
        if (u == null || !password.equals(s(u, "password"))) return obj("logged", false, "error", "Incorrect username or password.");
        if (!Boolean.TRUE.equals(u.get("active"))) return obj("logged", false, "error", "This account has been deactivated.");
        // 130 random bits written in base 32 give at most 26 characters. Leading zeros are
        // dropped, so a token can be shorter.
        String token = new BigInteger(130, random).toString(32);
        // Tokens map to user ids, so one user can hold several sessions at once.
        sessions.put(token, s(u, "id"));
        // The app saves the credentials it gets back (LoginController), so they are echoed.
        Reply r = Reply.json(200, obj("logged", true, "username", u.get("username"), "password", password, "error", null));
        r.headers.put("Set-Cookie", StubServer.COOKIE + "=" + token + "; Path=/; HttpOnly");
        return r;
    }

    private Object pushToken(Call c, Matcher m) {
        Map<String, Object> u = user(c);
        Object body = body(c);
        // The body must be a JSON object whose "token" is a non-empty string.
        Object token = body instanceof Map ? map(body).get("token") : null;
        if (!(token instanceof String) || ((String) token).isEmpty()) throw new HttpError(400, "Missing token");
        u.put("push_token", token);
        return obj("success", true);
    }

    private Object notifications(Call c, Matcher m) {
        return obj("resultset", arr(counts(user(c))));
    }

    /**
     * Every count is a string except event_invites, which is an int. Quality items are counted
     * over all lists, so that count is the same for every user.
     */
    private Map<String, Object> counts(Map<String, Object> u) {
        int items = 0;
        for (Map<String, Object> g : maps(db.get("qualitymatters_lists"))) items += maps(g.get("Items")).size();
        return obj(
                "surveycount", String.valueOf(openSurveys(u).size()),
                "userinappmessageid", String.valueOf(unreadMessages(u)),
                "jobs", String.valueOf(maps(db.get("vacancies")).size()),
                "qualityitems", String.valueOf(items),
                "benefitsitem", String.valueOf(maps(db.get("benefits")).size()),
                "about", String.valueOf(maps(db.get("about")).size()),
                "maps", String.valueOf(maps(db.get("tours")).size()),
                "event_invites", unreadInvites(u));
    }

    // ---- who's who ----

    private Object teams(Call c, Matcher m) {
        user(c);
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> sorted = new ArrayList<>(maps(db.get("teams")));
        sorted.sort(Comparator.comparing(t -> s(t, "teamname")));
        for (Map<String, Object> t : sorted) out.add(team(t, false));
        return obj("resultset", out);
    }

    private Object teamDetails(Call c, Matcher m) {
        return obj("resultset", arr(team(found(findTeam(c, m), "Team"), true)));
    }

    private Map<String, Object> findTeam(Call c, Matcher m) {
        user(c);
        return find(db.get("teams"), "teamid", g(m, 1));
    }

    private Map<String, Object> team(Map<String, Object> t, boolean full) {
        // A manager who is missing, inactive or anonymous is shown as blank.
        Map<String, Object> manager = t.get("managerid") == null ? null : visibleUser(s(t, "managerid"));
        Map<String, Object> out = obj("teamid", t.get("teamid"), "teamname", t.get("teamname"),
                "teamsubtitle", t.get("teamsubtitle"), "description", t.get("description"), "teamphoto", t.get("teamphoto"),
                "managername", manager == null ? "" : fullName(manager), "managerid", manager == null ? "" : s(manager, "id"),
                "landlinephone", t.get("landlinephone"), "email", t.get("email"));
        if (full) {
            List<Object> members = new ArrayList<>();
            for (Object id : list(t.get("members"))) {
                Map<String, Object> u = visibleUser(String.valueOf(id));
                // Members who are not visible are left out.
                if (u != null) members.add(member(u));
            }
            List<Object> children = new ArrayList<>();
            for (Map<String, Object> child : maps(db.get("teams"))) {
                // Children are the teams whose parentid is this teamid. They are built in short
                // form, so nesting goes only one level deep.
                if (Objects.equals(s(child, "parentid"), s(t, "teamid"))) children.add(team(child, false));
            }
            out.put("teammembers", members);
            out.put("qualitymatters", t.get("qualitymatters"));
            out.put("children", children);
        }
        return out;
    }

    private Object member(Call c, Matcher m) {
        user(c);
        return obj("resultset", arr(member(found(visibleUser(g(m, 1)), "Member"))));
    }

    private Map<String, Object> member(Map<String, Object> u) {
        String team = "";
        for (Map<String, Object> t : maps(db.get("teams"))) {
            // The member's team is the first team, in seed order, that lists them.
            if (team.isEmpty() && has(t.get("members"), s(u, "id"))) team = s(t, "teamname");
        }
        return obj("userid", s(u, "id"), "membername", fullName(u), "jobtitle", u.get("jobtitle"), "teamname", team,
                "memberdetails", u.get("description"), "memberphoto", u.get("photo") == null ? "" : u.get("photo"),
                "mobile", u.get("mobile"), "landlinephone", u.get("landline"), "pagernumber", u.get("pager"),
                "email", u.get("work_email"));
    }

    private Object search(Call c, Matcher m) {
        user(c);
        // The search is a case-insensitive substring match on the trimmed query. Teams match by
        // name only; users match by full name or username, and only visible users are included.
        String q = c.need("q").trim().toLowerCase();
        if (q.isEmpty()) throw new HttpError(400, "Empty search");
        List<Object> teams = new ArrayList<>();
        for (Map<String, Object> t : maps(db.get("teams"))) {
            if (!s(t, "teamname").toLowerCase().contains(q)) continue;
            String photo = s(t, "teamphoto");
            // teamid and managerid must be numeric, because they are sent as longs.
            teams.add(obj("id", Long.valueOf(s(t, "teamid")), "team_name", t.get("teamname"), "team_subtitle", t.get("teamsubtitle"),
                    "description", t.get("description"), "media_type", t.get("media_type"),
                    "media_url", photo == null || photo.isEmpty() ? null : base + "images/" + photo,
                    "user_id", t.get("managerid") == null ? 0L : Long.valueOf(s(t, "managerid"))));
        }
        List<Object> users = new ArrayList<>();
        for (Map<String, Object> u : maps(db.get("users"))) {
            if (visibleUser(s(u, "id")) == null) continue;
            if (!fullName(u).toLowerCase().contains(q) && !s(u, "username").toLowerCase().contains(q)) continue;
            users.add(obj("id", u.get("id"), "username", u.get("username"), "title", u.get("title"),
                    "firstname", u.get("firstname"), "lastname", u.get("lastname"), "email", u.get("email"),
                    "work_email", u.get("work_email"), "mobile", u.get("mobile"), "description", u.get("description"),
                    "photo", u.get("photo"), "type_id", u.get("type_id")));
        }
        return obj("teams", teams, "users", users);
    }

    /** An active user who has not asked to stay anonymous, or null. */
    private Map<String, Object> visibleUser(String id) {
        Map<String, Object> u = find(db.get("users"), "id", id);
        // "anonymous" is compared as the string "1", as updateProfile stores it.
        return u != null && Boolean.TRUE.equals(u.get("active")) && !"1".equals(u.get("anonymous")) ? u : null;
    }

    private static String fullName(Map<String, Object> u) {
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{"title", "firstname", "lastname"}) {
            // Missing or empty parts are skipped and the rest are joined with single spaces. For
            // example, no title, "Ann" and "Lee" give "Ann Lee".
            if (u.get(k) != null && !s(u, k).isEmpty()) b.append(b.length() > 0 ? " " : "").append(s(u, k));
        }
        return b.toString();
    }

    // ---- events, tours ----

    private Object invites(Call c, Matcher m) {
        Map<String, Object> u = user(c);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> i : maps(db.get("invites"))) {
            // Invites to draft events are hidden. The rest are ordered by event start.
            if (s(i, "user_id").equals(s(u, "id")) && !"draft".equals(event(i).get("status"))) mine.add(i);
        }
        mine.sort(Comparator.comparing(i -> (LocalDateTime) event(i).get("_start")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> i : mine) out.add(invite(i, LIST_DATE));
        return out;
    }

    private Object updateInvite(Call c, Matcher m) {
        Map<String, Object> u = user(c);
        Map<String, Object> i = find(db.get("invites"), "id", g(m, 1));
        // Another user's invite, or one for a draft event, gets the same 404 as a missing invite.
        if (i == null || !s(i, "user_id").equals(s(u, "id")) || "draft".equals(event(i).get("status"))) {
            throw new HttpError(404, "Invite not found");
        }
        Object parsed = body(c);
        if (!(parsed instanceof Map)) throw new HttpError(400, "The body must be an invite");
        Map<String, Object> b = map(parsed);
        // The body's id is optional, but when it is given it must match the path.
        if (b.get("id") != null && !s(b, "id").equals(s(i, "id"))) throw new HttpError(400, "Invite id does not match");
        Object response = b.get("response");
        // A null response is allowed and clears an earlier answer.
        if (response != null && !RESPONSES.contains(response)) throw new HttpError(400, "Unknown response " + response);
        if (b.get("read_at") != null) {
            try {
                LocalDateTime.parse(s(b, "read_at"), LIST_DATE);
            } catch (RuntimeException ex) {
                throw new HttpError(400, "read_at must be yyyy-MM-dd HH:mm:ss");
            }
        }
        Map<String, Object> e = event(i);
        // The cancelled, started and full checks apply only when the response changes. Sending the
        // current response again always passes, and only a change to "accepted" is checked against
        // capacity.
        if (!Objects.equals(response, i.get("response"))) {
            if ("cancelled".equals(e.get("status"))) throw new HttpError(400, "The event is cancelled");
            if (((LocalDateTime) e.get("_start")).isBefore(LocalDateTime.now())) throw new HttpError(400, "The event has started");
            if ("accepted".equals(response) && spacesLeft(e) == 0) throw new HttpError(409, "The event is full");
            i.put("response", response);
        }
        // read_at is only checked for format. The stored time is the server's own, and it is set
        // only the first time.
        if (b.get("read_at") != null && i.get("_read") == null) i.put("_read", LocalDateTime.now().withNano(0));
        return invite(i, LIST_DATE);
    }

    private Map<String, Object> event(Map<String, Object> invite) {
        return find(db.get("events"), "id", s(invite, "event_id"));
    }

    private int spacesLeft(Map<String, Object> e) {
        int accepted = 0;
        for (Map<String, Object> i : maps(db.get("invites"))) {
            if (s(i, "event_id").equals(s(e, "id")) && "accepted".equals(i.get("response"))) accepted++;
        }
        // Clamped at 0, so a seed with more acceptances than places shows 0 rather than a negative
        // number.
        return Math.max(0, num(e, "max_attendees") - accepted);
    }

    private Map<String, Object> invite(Map<String, Object> i, DateTimeFormatter f) {
        Map<String, Object> e = event(i);
        Map<String, Object> poi = e.get("map_item") == null ? null : find(db.get("points"), "interestid", s(e, "map_item"));
        // Media type "0" is an image on this server; "1" is a YouTube id.
        boolean image = poi != null && "0".equals(poi.get("mediatype"));
        // map_id is always 1.
        Map<String, Object> mapItem = poi == null ? null : obj("id", Long.valueOf(s(poi, "interestid")), "map_id", 1,
                "title", poi.get("title"), "address", poi.get("address"), "item_type", poi.get("imagetype"),
                "description", poi.get("description"), "url", poi.get("interesturl"), "phone", poi.get("interestphone"),
                "media_type", poi.get("mediatype"), "media_url", image ? poi.get("mediaurl") : null,
                "media_path", image ? "images/" + s(poi, "mediaurl") : null,
                "latitude", Double.valueOf(s(poi, "latitude")), "longitude", Double.valueOf(s(poi, "longitude")));
        Map<String, Object> event = obj("id", e.get("id"), "type_id", e.get("type_id"), "created_by", e.get("created_by"),
                "is_online", e.get("is_online"), "title", e.get("title"), "description", e.get("description"),
                "datetime_start", date(e.get("_start"), f), "datetime_end", date(e.get("_end"), f), "map_item", mapItem,
                "location", e.get("location"), "location_name", e.get("location_name"), "location_address", e.get("location_address"),
                "location_lat", e.get("location_lat"), "location_lon", e.get("location_lon"), "location_url", e.get("location_url"),
                "location_instructions", e.get("location_instructions"), "status", e.get("status"),
                "reminders_on", e.get("reminders_on"), "min_attendees", e.get("min_attendees"),
                "max_attendees", e.get("max_attendees"), "spaces_left", spacesLeft(e));
        return obj("id", i.get("id"), "event_id", i.get("event_id"), "user_id", i.get("user_id"),
                "sent_at", date(i.get("_sent"), f), "read_at", date(i.get("_read"), f), "response", i.get("response"), "event", event);
    }

    private static String date(Object time, DateTimeFormatter f) {
        // The pattern has no zone, so the result is the same local wall time. A null time gives
        // null.
        return time == null ? null : ((LocalDateTime) time).atZone(ZoneId.systemDefault()).format(f);
    }

    private Object tours(Call c, Matcher m) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : maps(db.get("tours"))) {
            // startpoint and endpoint are interestids of seed points.
            Map<String, Object> start = find(db.get("points"), "interestid", s(t, "startpoint"));
            Map<String, Object> end = find(db.get("points"), "interestid", s(t, "endpoint"));
            out.add(obj("tourid", t.get("tourid"), "title", t.get("title"),
                    "startpointname", start.get("title"), "startpointlat", start.get("latitude"), "startpointlong", start.get("longitude"),
                    "endpointname", end.get("title"), "endpointlat", end.get("latitude"), "endpointlong", end.get("longitude"),
                    "walkroutepolyline", polyline(t.get("path")), "mediatype", t.get("mediatype"), "mediaurl", t.get("mediaurl")));
        }
        return obj("resultset", out);
    }

    private Object tour(Call c, Matcher m) {
        Map<String, Object> t = found(find(db.get("tours"), "tourid", g(m, 1)), "Tour");
        Map<String, Object> start = find(db.get("points"), "interestid", s(t, "startpoint"));
        Map<String, Object> end = find(db.get("points"), "interestid", s(t, "endpoint"));
        List<Object> points = new ArrayList<>();
        for (Object id : list(t.get("points"))) points.add(find(db.get("points"), "interestid", String.valueOf(id)));
        return obj("resultset", arr(obj("tourid", t.get("tourid"), "title", t.get("title"),
                "startpointlat", start.get("latitude"), "startpointlong", start.get("longitude"),
                "endpointlat", end.get("latitude"), "endpointlong", end.get("longitude"),
                "walkroutepolyline", polyline(t.get("path")), "congratsdistance", t.get("congratsdistance"),
                "interestpoint", points)));
    }

    private Object point(Call c, Matcher m) {
        return obj("resultset", arr(found(find(db.get("points"), "interestid", g(m, 1)), "Point of interest")));
    }

    /** Google's encoded polyline of a list of [lat, lng] pairs. */
    private static String polyline(Object path) {
        StringBuilder b = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (Object p : list(path)) {
            long lat = Math.round(((Number) list(p).get(0)).doubleValue() * 1e5);
            long lng = Math.round(((Number) list(p).get(1)).doubleValue() * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                // Zigzag sign folding keeps small negative differences short. For example, -1
                // becomes ~(-2) = 1, and 1 becomes 2.
                v = v < 0 ? ~(v << 1) : v << 1;
                // Groups of 5 bits go out lowest first. Every group except the last carries 0x20,
                // and 63 is added to each so it becomes a printable character.
                while (v >= 0x20) {
                    b.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                b.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return b.toString();
    }

    // ---- messages, news, tweets ----

    private List<Map<String, Object>> messagesOf(Map<String, Object> u) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> msg : maps(db.get("messages"))) {
            if (s(msg, "user").equals(s(u, "id"))) mine.add(msg);
        }
        // Newest first, since a smaller days_ago is more recent.
        mine.sort(Comparator.comparing(msg -> num(msg, "days_ago")));
        return mine;
    }

    private Object messages(Call c, Matcher m) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> msg : messagesOf(user(c))) {
            out.add(obj("id", msg.get("id"), "thumbnail", s(msg, "image").isEmpty() ? "" : base + "images/" + s(msg, "image"),
                    "date", ago(msg), "status", msg.get("status"), "inappheader", msg.get("header"), "inappbody", msg.get("body")));
        }
        return obj("resultset", out);
    }

    private Map<String, Object> ownMessage(Call c, Matcher m) {
        return found(find(messagesOf(user(c)), "id", g(m, 1)), "Message");
    }

    private Object message(Call c, Matcher m) {
        Map<String, Object> msg = ownMessage(c, m);
        // This changes the stored message, so it stays READ and no longer counts as unread.
        msg.put("status", "READ");
        // The app opens "documentid" and "mapitemid" as URLs; an image URL ending in "/" means none.
        return obj("resultset", obj("userinappmessageid", s(msg, "id"), "status", msg.get("status"), "date", ago(msg),
                "templatemessageid", "", "header", msg.get("header"), "messagetype", msg.get("messagetype"),
                "body", msg.get("body"), "cachedate", ago(msg), "messagehubid", "1", "hyperlink", msg.get("hyperlink"),
                "image", base + "images/" + s(msg, "image"), "title", msg.get("header"), "surveyid", "",
                "documentid", msg.get("document"), "mapitemid", msg.get("mapitem"), "sender", msg.get("sender")));
    }

    private Object deleteMessage(Call c, Matcher m) {
        // ownMessage gives a 404 for another user's message before anything is removed.
        list(db.get("messages")).remove(ownMessage(c, m));
        return obj("success", true);
    }

    private int unreadMessages(Map<String, Object> u) {
        int n = 0;
        for (Map<String, Object> msg : messagesOf(u)) if ("PENDING".equals(msg.get("status"))) n++;
        return n;
    }

    private int unreadInvites(Map<String, Object> u) {
        int n = 0;
        for (Map<String, Object> i : maps(db.get("invites"))) {
            // An invite is unread until _read is set. Invites to draft events are not counted,
            // just as the list hides them.
            if (s(i, "user_id").equals(s(u, "id")) && i.get("_read") == null && !"draft".equals(event(i).get("status"))) n++;
        }
        return n;
    }

    private String ago(Map<String, Object> item) {
        return loaded.minusDays(num(item, "days_ago")).format(SHORT_DATE);
    }

    private Object news(Call c, Matcher m) {
        Map<String, Object> u = userOrNull(c);
        List<Map<String, Object>> items = new ArrayList<>(maps(db.get("news")));
        items.sort(Comparator.comparing(n -> num(n, "days_ago")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : items) {
            // A logged-in user with chosen feeds sees only those feeds.
            if (u != null && !list(u.get("feeds")).isEmpty() && !has(u.get("feeds"), s(n, "feedid"))) continue;
            out.add(obj("link", n.get("link"), "feed", find(db.get("feeds"), "feedid", s(n, "feedid")).get("feedname"),
                    "title", n.get("title"), "publishdate", ago(n), "thumbnail", n.get("thumbnail"), "description", n.get("description")));
        }
        return obj("resultset", out);
    }

    private Object feeds(Call c, Matcher m) {
        Map<String, Object> u = user(c);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : maps(db.get("feeds"))) {
            out.add(obj("feedid", f.get("feedid"), "feedname", f.get("feedname"), "selected", has(u.get("feeds"), s(f, "feedid"))));
        }
        return obj("resultset", out);
    }

    /** Toggles one feed of the user (FeedSettingsActivity sends the username as userid). */
    private Object selectFeed(Call c, Matcher m) {
        Map<String, Object> u = user(c);
        String userId = c.need("userid");
        // The id may be the user's id or their username, and the username is matched without
        // regard to case.
        if (!userId.equals(s(u, "id")) && !userId.equalsIgnoreCase(s(u, "username"))) throw new HttpError(403, "Not your settings");
        String feedId = found(find(db.get("feeds"), "feedid", c.need("feedid")), "Feed").get("feedid").toString();
        List<Object> feeds = list(u.get("feeds"));
        // Toggles the feed: it is removed if present, otherwise added.
        if (!feeds.remove(feedId)) feeds.add(feedId);
        return obj("feedid", feedId, "selected", feeds.contains(feedId));
    }

    private Object tweets(Call c, Matcher m) {
        List<Map<String, Object>> items = new ArrayList<>(maps(db.get("tweets")));
        items.sort(Comparator.comparing(t -> num(t, "days_ago")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : items) {
            out.add(obj("text", t.get("text"), "twitterusrfullname", t.get("twitterusrfullname"), "twitterusrid", t.get("twitterusrid"),
                    "imageurl", t.get("imageurl"), "publishdate", ago(t)));
        }
        return obj("resultset", out);
    }

    // ---- settings and account ----

    private Object me(Call c, Matcher m) {
        Map<String, Object> u = user(c);
        return obj("Id", u.get("id"), "Username", u.get("username"), "Title", u.get("title"), "Firstname", u.get("firstname"),
                "Lastname", u.get("lastname"), "Email", u.get("email"), "WorkEmail", u.get("work_email"), "Mobile", u.get("mobile"),
                "Description", u.get("description"), "Photo", u.get("photo"), "TypeId", u.get("type_id"));
    }

    private static Map<String, Object> profile(Map<String, Object> u) {
        return obj("anonymous", u.get("anonymous"), "emailenabled", u.get("emailenabled"), "smsenabled", u.get("smsenabled"),
                "freq", u.get("freq"), "email", u.get("email"));
    }

    private Object updateProfile(Call c, Matcher m) {
        Map<String, Object> u = user(c);
        String freq = c.need("freq");
        // Everything is checked before anything is written, so a rejected request changes nothing.
        // The flags must be the strings "0" or "1".
        if (!FREQS.contains(freq)) throw new HttpError(400, "Unknown frequency " + freq);
        Map<String, Object> flags = obj("anonymous", c.need("anonymous"), "emailenabled", c.need("emailenabled"),
                "smsenabled", c.need("smsenabled"));
        for (Map.Entry<String, Object> f : flags.entrySet()) {
            if (!FLAGS.contains(f.getValue())) throw new HttpError(400, f.getKey() + " must be 0 or 1");
        }
        u.put("freq", freq);
        u.putAll(flags);
        return obj("resultset", arr(profile(u)));
    }

    private static Map<String, Object> keywords(Map<String, Object> u) {
        List<Object> k = list(u.get("keywords"));
        // The stored keyword list must hold at least three entries.
        return obj("resultset", obj("keyword1", k.get(0), "keyword2", k.get(1), "keyword3", k.get(2)));
    }

    private Object updateKeywords(Call c, Matcher m) {
        Map<String, Object> u = user(c);
        List<Object> k = new ArrayList<>();
        for (String name : new String[]{"keyword1", "keyword2", "keyword3"}) {
            String v = c.need(name).trim();
            // After trimming, a keyword must be empty or at least 4 characters long. For example,
            // "abc" is rejected and "" is kept.
            if (!v.isEmpty() && v.length() < 4) throw new HttpError(400, name + " must be empty or at least 4 characters");
            k.add(v);
        }
        u.put("keywords", k);
        return keywords(u);
    }

    private Object properties(Map<String, Object> u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : maps(db.get("properties"))) {
            List<Object> values = new ArrayList<>();
            for (Map<String, Object> v : maps(p.get("Values"))) {
                // The copies carry each user's Selected flag without changing the seed.
                Map<String, Object> copy = new LinkedHashMap<>(v);
                copy.put("Selected", has(u.get("values"), s(v, "ValueId")));
                values.add(copy);
            }
            Map<String, Object> copy = new LinkedHashMap<>(p);
            copy.put("Values", values);
            out.add(copy);
        }
        return out;
    }

    private Object updateProperties(Call c, Matcher m) {
        Map<String, Object> u = user(c);
        List<Object> chosen = new ArrayList<>();
        // Blank entries are skipped, so an empty "values" clears every choice. For example, "3,
        // 7," gives [3, 7].
        for (String id : c.need("values").split(",")) {
            if (id.trim().isEmpty()) continue;
            if (!id.trim().matches("\\d+")) throw new HttpError(400, "Bad value id " + id);
            chosen.add(Long.valueOf(id.trim()));
        }
        for (Object id : chosen) {
            boolean known = false;
            // Each id must exist among the values of some property.
            for (Map<String, Object> p : maps(db.get("properties"))) known |= find(p.get("Values"), "ValueId", id.toString()) != null;
            if (!known) throw new HttpError(400, "Unknown value " + id);
        }
        for (Map<String, Object> p : maps(db.get("properties"))) {
            int n = 0;
            for (Map<String, Object> v : maps(p.get("Values"))) if (has(chosen, s(v, "ValueId"))) n++;
            // A property without SelectMultiple takes at most one value.
            if (n > 1 && !Boolean.TRUE.equals(p.get("SelectMultiple"))) throw new HttpError(400, s(p, "Label") + " takes one value");
        }
        // Ids are stored as Longs. has() compares string forms, so they still match seed ids given
        // as strings.
        u.put("values", chosen);
        return properties(u);
    }

    private Object deactivate(Call c, Matcher m) {
        Map<String, Object> u = user(c);
        // The app shows "error" from a 200 answer, so a wrong password is reported that way.
        if (!c.need("password").equals(s(u, "password"))) return obj("error", "The password is not correct.");
        u.put("active", false);
        // Every session of the user ends, and since "active" is now false, a later login is
        // refused.
        sessions.values().removeIf(id -> id.equals(s(u, "id")));
        return obj("success", "Your account has been deactivated.");
    }

    // ---- feedback, surveys, ratings ----

    private List<Map<String, Object>> openSurveys(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : maps(map(db.get("feedback")).get("surveys"))) {
            // A survey is open for a user who is listed in it and has not answered it.
            if (has(s.get("users"), s(u, "id")) && !has(s.get("answered"), s(u, "id"))) out.add(s);
        }
        return out;
    }

    private Object feedback(Call c, Matcher m) {
        Map<String, Object> u = user(c);
        Map<String, Object> f = map(db.get("feedback"));
        List<Object> questions = new ArrayList<>();
        for (Map<String, Object> s : openSurveys(u)) questions.add(obj("title", s.get("title"), "link", s.get("link")));
        return obj("resultset", arr(obj("listtitle", f.get("listtitle"), "listsubtitle", f.get("listsubtitle"),
                "listitems", f.get("listitems"), "myquestionlist", questions)));
    }

    private Object nativeFeedback(Call c, Matcher m) {
        Map<String, Object> u = user(c);
        Map<String, Object> item = find(map(db.get("feedback")).get("listitems"), "feedbackid", c.need("feedbackid"));
        if (item == null || !"NATIVE".equals(item.get("type"))) throw new HttpError(404, "No such feedback form");
        Map<String, Object> form = obj("user", u.get("id"), "feedbackid", item.get("feedbackid"));
        // A missing field becomes an empty string.
        for (String k : new String[]{"comment", "caresettings", "email", "phone"}) form.put(k, c.param(k) == null ? "" : c.param(k).trim());
        String email = s(form, "email");
        if (s(form, "comment").isEmpty() || s(form, "caresettings").isEmpty()
                || (!email.isEmpty() && (!email.contains("@") || email.length() < 6))) {
            return obj("resultset", arr("failed"));
        }
        list(map(db.get("feedback")).get("submissions")).add(form);
        return obj("resultset", arr("success"));
    }

    private Object rating(Call c, Matcher m) {
        Map<String, Object> u = userOrNull(c);
        // A rating may be sent while logged out, in which case its user is null.
        Map<String, Object> r = obj("user", u == null ? null : u.get("id"));
        for (String k : new String[]{"vacancy", "whoswho", "quality", "benefit", "taketour"}) {
            double v;
            try {
                v = Double.parseDouble(c.need(k));
            } catch (NumberFormatException e) {
                return obj("resultset", arr("failed"));
            }
            // Each score must be between 1 and 5 inclusive, and fractions are allowed. For
            // example, "4.5" passes and "0" fails.
            if (v < 1 || v > 5) return obj("resultset", arr("failed"));
            r.put(k, v);
        }
        String comments = c.need("comments").trim();
        if (comments.isEmpty()) return obj("resultset", arr("failed"));
        r.put("comments", comments);
        list(map(db.get("feedback")).get("ratings")).add(r);
        return obj("resultset", arr("success"));
    }

    // ---- vacancies, quality matters ----

    private Object vacancies(Call c, Matcher m) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : maps(db.get("vacancies"))) out.add(vacancy(v));
        return obj("resultset", out);
    }

    private static Map<String, Object> vacancy(Map<String, Object> v) {
        // The list view gets a copy without the documents, so the seed keeps them for /documents.
        Map<String, Object> out = new LinkedHashMap<>(v);
        out.remove("documents");
        out.put("documentexist", list(v.get("documents")).isEmpty() ? "0" : "1");
        return out;
    }

    private Object qualityMattersItem(Call c, Matcher m) {
        user(c);
        for (Map<String, Object> g : maps(db.get("qualitymatters_lists"))) {
            Map<String, Object> item = find(g.get("Items"), "QualityMatterId", g(m, 1));
            if (item != null) return item;
        }
        throw new HttpError(404, "Quality matter not found");
    }

    private Object qualityTeams(Call c, Matcher m) {
        user(c);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : maps(db.get("teams"))) {
            if (!list(t.get("qualitymatters")).isEmpty()) out.add(team(t, false));
        }
        return obj("resultset", out);
    }

    private Object qualityType(Call c, Matcher m) {
        Map<String, Object> t = found(findTeam(c, m), "Team");
        String type = c.need("typename");
        List<Object> out = new ArrayList<>();
        // The type must match exactly, and a team with no match gives 404.
        for (Map<String, Object> q : maps(t.get("qualitymatters"))) if (type.equals(q.get("typename"))) out.add(q);
        if (out.isEmpty()) throw new HttpError(404, "No quality matters of type " + type);
        return obj("resultset", out);
    }

    // ---- session and helpers ----

    private Map<String, Object> userOrNull(Call c) {
        // A request with no cookie, or with a token that has ended or was never issued, counts as
        // logged out.
        String id = c.session == null ? null : sessions.get(c.session);
        return id == null ? null : find(db.get("users"), "id", id);
    }

    private Map<String, Object> user(Call c) {
        Map<String, Object> u = userOrNull(c);
        if (u == null) throw new HttpError(401, "Not logged in");
        return u;
    }

    private static Object body(Call c) {
        try {
            return Json.parse(c.body);
        } catch (RuntimeException e) {
            throw new HttpError(400, "The body is not JSON");
        }
    }

    private static String g(Matcher m, int group) {
        // Path groups are percent-decoded before use.
        return StubServer.decode(m.group(group), false);
    }

    private static <T> T found(T value, String what) {
        if (value == null) throw new HttpError(404, what + " not found");
        return value;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Keys sit at even positions and values at the odd positions after them. Insertion order
        // is kept, so the JSON fields keep their order.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> arr(Object... items) {
        // The returned list can grow, unlike the list from Arrays.asList alone.
        return new ArrayList<>(Arrays.asList(items));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return (List<Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object o) {
        return (List<Map<String, Object>>) o;
    }

    private static String s(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static int num(Map<String, Object> m, String key) {
        // A JSON number is cut to an int.
        return ((Number) m.get(key)).intValue();
    }

    private static boolean has(Object ids, String id) {
        // String forms are compared, so 5 and "5" match.
        for (Object o : list(ids)) if (String.valueOf(o).equals(id)) return true;
        return false;
    }

    private static Map<String, Object> find(Object items, String key, String value) {
        // Returns the first item whose value, in string form, equals the given value, or null if
        // there is none.
        for (Map<String, Object> m : maps(items)) if (Objects.equals(s(m, key), value)) return m;
        return null;
    }
}
