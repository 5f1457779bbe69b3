// Stands in for the app's HR server (com.pellarex.mobile's /api/), which cannot be had here.
// Every call of the app's ApiService and ProfileApiService, answered from the in-memory Store;
// JSON keys as in the app's data/model classes (@SerializedName).
package com.pellarex.stubserver;

import static com.pellarex.stubserver.HrServer.err;
import static com.pellarex.stubserver.HrServer.m;

import com.google.gson.*;
import com.pellarex.stubserver.HrServer.*;
import com.pellarex.stubserver.Store.*;
import java.net.URLConnection;
import java.time.*;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;

final class Api {
    private static final Gson SNAKE = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .serializeNulls().create();
    private static final String EMPLOYEE = "id employee_code name email role phone designation department office_location shift profile_photo";
    private static final String MEMBER = "id name employee_code designation department email phone profile_photo";
    private static final String PROFILE = MEMBER + " gender dob address";
    private static final Comparator<WorkLog> LOG_ORDER = Comparator.comparing((WorkLog w) -> w.workDate + w.startTime);
    private final Store s;

    Api(Store store) {
        this.s = store;
    }

    void register(HrServer srv) {
        srv.open("POST", "login", this::login); // GET login, the app's reachability probe, gets 405
        srv.on("GET", "mobile/me", r -> pick(r.me(), EMPLOYEE));
        srv.on("POST", "mobile/logout", r -> {
            s.tokens.remove(r.token());
            return ok("Logged out.");
        });
        srv.on("GET", "mobile/validate-token", r -> ok("Token is valid."));
        srv.on("POST", "mobile/register-device", this::registerDevice);
        srv.on("GET", "mobile/dashboard", this::dashboard);
        srv.on("POST", "mobile/check-in", r -> attend(r, true));
        srv.on("POST", "mobile/check-out", r -> attend(r, false));
        srv.on("GET", "attendance/history", r -> m("success", true, "history", mine(r, s.attendance).stream()
                .sorted(Comparator.comparing((Attendance a) -> a.date).reversed())
                .map(a -> pick(a, "date check_in check_out working_hours approval_status=status", "status", dayStatus(a))).toList()));
        srv.on("POST", "mobile/live-location", r -> {
            JsonObject b = r.json();
            s.locations.put(r.me().id, m("latitude", coordinate(b, "latitude"), "longitude", coordinate(b, "longitude"),
                    "accuracy", num(b, "accuracy"), "device_uuid", str(b, "device_uuid"), "at", now()));
            return ok("Location updated.");
        });
        srv.on("GET", "mobile/leave-types", r -> data(s.leaveTypes.stream().map(t -> pick(t,
                "id name code is_paid requires_document minimum_days maximum_days color yearly_allocation")).toList()));
        srv.on("GET", "mobile/leave", r -> data(mine(r, s.leaves).stream()
                .sorted(Comparator.comparingLong((Leave l) -> l.id).reversed()).map(this::leave).toList()));
        srv.on("POST", "mobile/leave", this::applyLeave);
        srv.on("POST", "mobile/leave/(\\d{1,18})/cancel", r -> {
            Leave l = find(mine(r, s.leaves), x -> x.id == r.id(), 404, "Leave application not found.");
            if (!"pending".equals(l.status)) throw err(409, "Only a pending leave application can be cancelled; this one is " + l.status + ".");
            l.status = "cancelled";
            return ok("Leave application " + l.applicationNo + " cancelled.");
        });
        srv.on("GET", "mobile/approvals/leave", r -> pending(r, s.leaves, l -> pick(l,
                "application_no from_date to_date total_days session reason", "leave_type", leaveType(l.leaveTypeId))));
        srv.on("POST", "mobile/approvals/leave/(\\d{1,18})/(approve|reject)", r -> {
            Leave l = decide(r, s.leaves, "Leave application");
            l.approver = r.me().name;
            l.approvedAt = now();
            return ok("Leave application " + l.applicationNo + " " + l.status + ".");
        });
        srv.on("GET", "mobile/approvals/attendance", r -> pending(r, s.attendance,
                a -> pick(a, "attendance_date=date check_in check_out working_hours")));
        srv.on("POST", "mobile/approvals/attendance/(\\d{1,18})/(approve|reject)", r -> {
            Attendance a = decide(r, s.attendance, "Attendance record");
            return ok("Attendance of " + emp(a.employeeId).name + " on " + a.date + " " + a.status + ".");
        });
        srv.on("GET", "mobile/approvals/work-logs", r -> pending(r, s.workLogs, w -> pick(w,
                "work_date hours_worked progress_before progress_after work_description", "project", projectName(task(w.taskId)),
                "sub_project", task(w.taskId).subProject, "task", task(w.taskId).taskName,
                "image_count", w.images.size(), "document_count", w.documents.size())));
        srv.on("POST", "mobile/approvals/work-logs/(\\d{1,18})/(approve|reject)", r -> {
            String remarks = str(r.json(), "remarks");
            WorkLog w = decide(r, s.workLogs, "Work log");
            if (!blank(remarks)) w.approvalRemarks = remarks.trim(); // kept for the employee to read
            return ok("Work log " + w.status + ".");
        });
        srv.on("GET", "mobile/work-logs", r -> data(mine(r, s.workLogs).stream().sorted(LOG_ORDER.reversed()).map(w -> pick(w,
                "id status work_date hours_worked progress_before progress_after approval_remarks", "task", task(w.taskId).taskName,
                "project", projectName(task(w.taskId)), "image_count", w.images.size(), "document_count", w.documents.size())).toList()));
        srv.on("POST", "mobile/work-logs", this::submitWorkLog);
        srv.on("GET", "mobile/work-logs/report/pdf", this::workReport);
        srv.on("GET", "mobile/work-logs/(\\d{1,18})", this::workLogDetail);
        srv.on("GET", "mobile/projects", r -> m("success", true, "projects", s.projects.stream()
                .filter(p -> Objects.equals(p.managerId, r.me().id) || s.tasks.stream().anyMatch(t -> t.projectId == p.id
                        && t.assignedTo.stream().anyMatch(id -> id == r.me().id || inTeam(r.me(), id))))
                .map(p -> pick(p, "id project_code project_name client_name status priority", "progress", (int) Math.round(
                        s.tasks.stream().filter(t -> t.projectId == p.id).mapToInt(t -> t.progress).average().orElse(0))))
                .toList()));
        srv.on("GET", "mobile/tasks", r -> data(s.tasks.stream().filter(t -> t.assignedTo.contains(r.me().id)).map(t -> pick(t,
                "id task_code task_name description sub_project priority status progress planned_start_date planned_end_date"
                        + " gps_required photo_required document_required approval_required", "project", projectName(t),
                "is_overdue", t.progress < 100 && LocalDate.parse(t.plannedEndDate).isBefore(LocalDate.now()))).toList()));
        // A manager's team: their reports, with each one's latest live location. An employee's: their manager and peers.
        srv.on("GET", "mobile/team", r -> data(s.employees.stream().filter(e -> e.id != r.me().id && (inTeam(r.me(), e.id)
                        || r.me().managerId != null && (e.id == r.me().managerId || r.me().managerId.equals(e.managerId))))
                .map(e -> inTeam(r.me(), e.id) ? pick(e, MEMBER, "last_location", s.locations.get(e.id)) : pick(e, MEMBER)).toList()));
        srv.on("GET", "mobile/directory", r -> {
            String q = Objects.toString(r.query("search"), "").trim().toLowerCase(Locale.ROOT);
            return data(s.employees.stream().filter(e -> Stream.of(e.name, e.employeeCode, e.department, e.designation)
                    .anyMatch(v -> v != null && v.toLowerCase(Locale.ROOT).contains(q))).map(e -> pick(e, MEMBER)).toList());
        });
        srv.on("GET", "mobile/holidays", r -> {
            int year = blank(r.query("year")) ? LocalDate.now().getYear() : (int) number(r.query("year"), "year", 1900, 2999);
            return data(s.holidayDates.stream().filter(h -> h.date.getYear() == year).sorted(Comparator.comparing(h -> h.date))
                    .map(h -> pick(h, "id name type", "date", h.date.toString(),
                            "day", h.date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH))).toList());
        });
        srv.on("GET", "mobile/payslips", r -> data(s.payslips.stream().filter(p -> p.employeeId == r.me().id)
                .sorted(Comparator.comparing((Payslip p) -> p.month).reversed())
                .map(p -> pick(p, "id payment_status", "month", Store.monthName(p.month), "year", p.month.getYear(), "net_salary", net(p)))
                .toList()));
        srv.on("GET", "mobile/payslips/(\\d{1,18})", r -> data(payslip(myPayslip(r))));
        srv.on("GET", "mobile/payslips/(\\d{1,18})/pdf", r -> {
            Payslip p = myPayslip(r);
            String month = Store.monthName(p.month) + " " + p.month.getYear();
            List<String> lines = new ArrayList<>(List.of(r.me().name + " (" + r.me().employeeCode + "), " + r.me().designation + ", "
                    + r.me().department));
            payslip(p).forEach((k, v) -> lines.add(k.equals("id") ? "" // a blank line under the name
                    : k.substring(0, 1).toUpperCase() + k.substring(1).replace('_', ' ') + ": " + (v instanceof JsonPrimitive j ? j.getAsString() : v)));
            return new Raw("application/pdf", Pdf.render("Payslip " + month, lines), "payslip-" + month.replace(' ', '-') + ".pdf");
        });
        srv.on("GET", "mobile/profile", r -> m("success", true, "message", null, "data", pick(r.me(), PROFILE)));
        srv.on("PUT", "mobile/profile", this::updateProfile);
        srv.on("POST", "mobile/profile/photo", r -> {
            Multipart.Part photo = find(r.parts(), p -> p.filename() != null && p.data().length > 0, 422, "A photo file is required.");
            r.me().profilePhoto = store("profile_photos/" + r.me().employeeCode + "-", photo).path();
            return m("success", true, "message", "Profile photo updated.", "data", pick(r.me(), PROFILE));
        });
    }

    private Object login(Req r) {
        JsonObject b = r.json();
        String code = str(b, "employee_code"), password = str(b, "password");
        if (blank(code) || blank(password)) throw err(422, "Employee code and password are required.");
        Emp e = find(s.employees, x -> x.employeeCode.equalsIgnoreCase(code.trim()) && x.password.equals(password), 401,
                "Invalid employee code or password.");
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, e.id);
        return m("success", true, "message", "Login successful.", "token", token, "employee", pick(e, EMPLOYEE));
    }

    /** An employee's first device is approved, any other waits; a known device keeps its status. */
    private Object registerDevice(Req r) {
        JsonObject b = r.json();
        String uuid = str(b, "device_uuid");
        if (blank(uuid)) throw err(422, "device_uuid is required.");
        Store.Device d = s.devices.stream().filter(x -> x.employeeId() == r.me().id && x.uuid().equals(uuid)).findFirst().orElse(null);
        if (d == null) {
            boolean first = s.devices.stream().noneMatch(x -> x.employeeId() == r.me().id);
            s.devices.add(d = new Store.Device(r.me().id, uuid, str(b, "device_name"), first ? "approved" : "pending"));
        }
        return m("success", true, "status", d.status(), "message", d.status().equals("approved")
                ? "Device approved." : "This device waits for approval: another device is registered for you.");
    }

    private Object dashboard(Req r) {
        Attendance a = today(r.me().id);
        double allocated = s.leaveTypes.stream().mapToDouble(t -> t.yearlyAllocation).sum();
        double used = mine(r, s.leaves).stream().filter(l -> "approved".equals(l.status)
                && LocalDate.parse(l.fromDate).getYear() == LocalDate.now().getYear()).mapToDouble(l -> l.totalDays).sum();
        return data(m("employee", pick(r.me(), "name employee_code designation department office=office_location shift profile_photo"),
                "attendance", m("date", LocalDate.now().toString(), "status", a == null ? "not_checked_in" : dayStatus(a),
                        "check_in", a == null ? null : a.checkIn, "check_out", a == null ? null : a.checkOut,
                        "working_hours", a == null || a.workingHours == null ? 0.0 : a.workingHours),
                "leave", m("allocated_days", allocated, "used_days", used, "remaining_days", allocated - used)));
    }

    /** Check-in opens today's record, once; check-out closes it and works out the hours. */
    private Object attend(Req r, boolean in) {
        JsonObject b = r.json();
        double lat = coordinate(b, "latitude"), lng = coordinate(b, "longitude");
        Attendance a = today(r.me().id);
        String time = LocalTime.now().withNano(0).toString();
        if (in) {
            if (a != null) throw err(409, "You have already checked in today at " + a.checkIn + ".");
            s.attendance.add(a = new Attendance());
            a.id = s.nextId();
            a.employeeId = r.me().id;
            a.date = LocalDate.now().toString();
            a.checkIn = time;
            a.checkInLatitude = lat;
            a.checkInLongitude = lng;
            a.deviceUuid = str(b, "device_uuid");
            a.clientRemarks = str(b, "client_remarks");
            return ok("Checked in at " + time + ".");
        }
        if (a == null) throw err(409, "You have not checked in today.");
        if (a.checkOut != null) throw err(409, "You have already checked out today at " + a.checkOut + ".");
        a.checkOut = time;
        a.checkOutLatitude = lat;
        a.checkOutLongitude = lng;
        a.workingHours = hoursBetween(a.checkIn, time);
        return ok("Checked out at " + time + "; worked " + a.workingHours + " hours.");
    }

    private Attendance today(long employeeId) {
        String date = LocalDate.now().toString();
        return s.attendance.stream().filter(a -> a.employeeId == employeeId && a.date.equals(date)).findFirst().orElse(null);
    }

    private static String dayStatus(Attendance a) {
        return a.checkOut != null ? "present" : a.date.equals(LocalDate.now().toString()) ? "checked_in" : "missed_check_out";
    }

    static double hoursBetween(String from, String to) {
        long minutes = Duration.between(LocalTime.parse(from), LocalTime.parse(to)).toMinutes();
        return Math.round((minutes < 0 ? minutes + 24 * 60 : minutes) / 60.0 * 100) / 100.0;
    }

    private Object applyLeave(Req r) {
        JsonObject b = r.json();
        Double typeId = num(b, "leave_type_id");
        if (typeId == null || s.leaveTypes.stream().noneMatch(t -> t.id == typeId)) throw err(422, "Choose a valid leave type.");
        LocalDate from = date(str(b, "from_date"), "from_date"), to = date(str(b, "to_date"), "to_date");
        String session = str(b, "session");
        if (!Set.of("full_day", "first_half", "second_half").contains(session)) {
            throw err(422, "The session must be full_day, first_half or second_half.");
        }
        if (from.isAfter(to)) throw err(422, "The from date must not be after the to date.");
        if (!session.equals("full_day") && !from.equals(to)) throw err(422, "A half-day leave must start and end on the same date.");
        Leave l = new Leave();
        l.id = s.nextId();
        l.applicationNo = "LA-" + LocalDate.now().getYear() + "-" + l.id;
        l.employeeId = r.me().id;
        l.leaveTypeId = typeId.longValue();
        l.fromDate = from.toString();
        l.toDate = to.toString();
        l.session = session;
        l.totalDays = leaveDays(from, to, session);
        l.reason = str(b, "reason");
        l.createdAt = now();
        s.leaves.add(l);
        return new Reply(201, m("success", true, "message", "Leave application " + l.applicationNo + " submitted for "
                + l.totalDays + " day(s); it is pending approval.", "data", leave(l)));
    }

    static double leaveDays(LocalDate from, LocalDate to, String session) {
        return "full_day".equals(session) ? ChronoUnit.DAYS.between(from, to) + 1 : 0.5;
    }

    private Map<String, Object> leave(Leave l) {
        return pick(l, "id application_no from_date to_date total_days session reason status approver approved_at"
                + " approval_remarks created_at", "leave_type", leaveType(l.leaveTypeId));
    }

    /** The pending items of the caller's reports, each with its employee; managers only. */
    private <T extends Rec> Object pending(Req r, List<T> items, Function<T, Map<String, Object>> view) {
        Emp mgr = manager(r);
        return data(items.stream().filter(x -> "pending".equals(x.status) && inTeam(mgr, x.employeeId)).map(x -> {
            Map<String, Object> out = m("id", x.id, "employee", emp(x.employeeId).name, "employee_code", emp(x.employeeId).employeeCode);
            out.putAll(view.apply(x));
            return out;
        }).toList());
    }

    /** Approves or rejects a pending item of one of the caller's reports; managers only. */
    private <T extends Rec> T decide(Req r, List<T> items, String what) {
        Emp mgr = manager(r);
        T x = find(items, i -> i.id == r.id() && inTeam(mgr, i.employeeId), 404, what + " not found in your team.");
        if (!"pending".equals(x.status)) throw err(409, what + " is already " + x.status + ".");
        x.status = r.path().group(2).equals("approve") ? "approved" : "rejected";
        return x;
    }

    private static Emp manager(Req r) {
        if (!"manager".equalsIgnoreCase(r.me().role)) throw err(403, "Only managers can see and decide approvals.");
        return r.me();
    }

    private boolean inTeam(Emp mgr, long employeeId) {
        return Objects.equals(emp(employeeId).managerId, mgr.id);
    }

    /** Text parts become the log's fields; files named images[] / documents[] are kept and served under /storage/. */
    private Object submitWorkLog(Req r) {
        Map<String, String> f = new HashMap<>();
        List<Multipart.Part> images = new ArrayList<>(), documents = new ArrayList<>();
        for (Multipart.Part p : r.parts()) {
            if (p.filename() == null) f.put(p.name(), p.text().trim());
            else (p.name().startsWith("image") ? images : documents).add(p);
        }
        Task t = find(s.tasks, x -> String.valueOf(x.id).equals(f.get("project_task_id")) && x.assignedTo.contains(r.me().id),
                422, "project_task_id must be a task assigned to you.");
        WorkLog w = new WorkLog();
        w.workDate = date(f.get("work_date"), "work_date").toString();
        w.startTime = time(f.get("start_time"), "start_time");
        w.endTime = time(f.get("end_time"), "end_time");
        w.hoursWorked = number(f.get("hours_worked"), "hours_worked", 0, 24);
        w.progressAfter = (int) number(f.get("progress_after"), "progress_after", 0, 100);
        w.progressBefore = blank(f.get("progress_before")) ? t.progress : (int) number(f.get("progress_before"), "progress_before", 0, 100);
        w.workDescription = f.get("work_description");
        if (blank(w.workDescription)) throw err(422, "work_description is required.");
        w.latitude = f.get("latitude");
        w.longitude = f.get("longitude");
        w.remarks = f.get("remarks");
        w.id = s.nextId();
        w.employeeId = r.me().id;
        w.taskId = t.id;
        for (Multipart.Part p : images) w.images.add(store("work_logs/" + w.id + "/images/", p));
        for (Multipart.Part p : documents) w.documents.add(store("work_logs/" + w.id + "/documents/", p));
        s.workLogs.add(w);
        t.progress = w.progressAfter;
        t.status = t.progress >= 100 ? "completed" : "in_progress";
        return new Reply(201, m("success", true, "message", "Work log submitted with " + w.images.size() + " image(s) and "
                + w.documents.size() + " document(s).", "data", m("id", w.id)));
    }

    private Object workLogDetail(Req r) {
        WorkLog w = find(s.workLogs, x -> x.id == r.id() && (x.employeeId == r.me().id || inTeam(r.me(), x.employeeId)), 404,
                "Work log not found.");
        Task t = task(w.taskId);
        String base = r.baseUrl() + "/storage/";
        List<Object> images = new ArrayList<>(), documents = new ArrayList<>();
        for (Attachment a : w.images) {
            images.add(m("id", a.id(), "url", base + a.path(), "original_name", a.originalName(), "caption", a.originalName(),
                    "is_primary", images.isEmpty()));
        }
        for (Attachment a : w.documents) {
            documents.add(m("id", a.id(), "url", base + a.path(), "original_name", a.originalName(), "document_type", a.contentType(),
                    "is_verified", false));
        }
        return data(pick(w, "id work_date start_time end_time hours_worked progress_before progress_after work_description latitude"
                        + " longitude status approval_remarks remarks", "project", projectName(t), "sub_project", t.subProject,
                "task", t.taskName, "task_code", t.taskCode, "images", images, "documents", documents));
    }

    /** daily: today; weekly: this Monday to Sunday; monthly: this calendar month. */
    private Object workReport(Req r) throws Exception {
        String period = Objects.toString(r.query("period"), "");
        LocalDate today = LocalDate.now();
        LocalDate from = switch (period) {
            case "daily" -> today;
            case "weekly" -> today.with(DayOfWeek.MONDAY);
            case "monthly" -> today.withDayOfMonth(1);
            default -> throw err(422, "period must be daily, weekly or monthly.");
        };
        LocalDate to = period.equals("daily") ? today : period.equals("weekly") ? from.plusDays(6) : today.withDayOfMonth(today.lengthOfMonth());
        List<WorkLog> logs = mine(r, s.workLogs).stream().filter(w -> !LocalDate.parse(w.workDate).isBefore(from)
                && !LocalDate.parse(w.workDate).isAfter(to)).sorted(LOG_ORDER).toList();
        List<String> lines = new ArrayList<>(List.of(r.me().name + " (" + r.me().employeeCode + ")", "Period: " + period + ", " + from + " to " + to, ""));
        double total = 0;
        for (WorkLog w : logs) {
            Task t = task(w.taskId);
            lines.add(w.workDate + "  " + w.startTime + "-" + w.endTime + "  " + w.hoursWorked + " h  " + projectName(t) + " / "
                    + t.taskName + "  " + w.progressBefore + "% -> " + w.progressAfter + "%  [" + w.status + "]");
            lines.add("    " + w.workDescription);
            total += w.hoursWorked;
        }
        lines.add(logs.isEmpty() ? "No work logs in this period." : "");
        lines.add("Total: " + logs.size() + " work log(s), " + Math.round(total * 100) / 100.0 + " hours.");
        return new Raw("application/pdf", Pdf.render("Work report", lines), "work-report-" + period + "-" + today + ".pdf");
    }

    /** Keeps an uploaded file in memory, served at /storage/{path}. */
    private Attachment store(String dir, Multipart.Part p) {
        long id = s.nextId();
        String name = p.filename().isBlank() ? "file" : p.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        String type = p.contentType() != null && !p.contentType().contains("*") ? p.contentType()
                : Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(name), "application/octet-stream");
        s.files.put(dir + id + "-" + name, new Store.StoredFile(type, p.data()));
        return new Attachment(id, dir + id + "-" + name, p.filename(), type);
    }

    private Payslip myPayslip(Req r) {
        return find(s.payslips, p -> p.id == r.id() && p.employeeId == r.me().id, 404, "Payslip not found.");
    }

    private static double net(Payslip p) {
        return p.basicSalary + p.totalAllowance - p.totalDeduction;
    }

    private static Map<String, Object> payslip(Payslip p) {
        return pick(p, "id payment_status working_days present_days leave_days absent_days overtime_hours basic_salary"
                        + " total_allowance total_deduction payment_date transaction_reference remarks", "month", Store.monthName(p.month),
                "year", p.month.getYear(), "gross_salary", p.basicSalary + p.totalAllowance, "net_salary", net(p));
    }

    /** Changes the keys present in the body; blank optional values are cleared (name and email stay set). */
    private Object updateProfile(Req r) {
        JsonObject b = r.json();
        String name = str(b, "name"), email = str(b, "email"), dob = str(b, "dob");
        if (name != null && name.isBlank()) throw err(422, "Name must not be empty.");
        if (!blank(dob)) date(dob, "dob");
        Emp e = r.me();
        if (name != null) e.name = name.trim();
        if (!blank(email)) e.email = email.trim();
        e.phone = b.has("phone") ? trimmed(str(b, "phone")) : e.phone;
        e.gender = b.has("gender") ? trimmed(str(b, "gender")) : e.gender;
        e.dob = b.has("dob") ? trimmed(dob) : e.dob;
        e.address = b.has("address") ? trimmed(str(b, "address")) : e.address;
        return m("success", true, "message", "Profile updated.", "data", pick(e, PROFILE));
    }

    /** The listed snake_case fields of a store object ("key=field" renames), then the extra key, value pairs. */
    private static Map<String, Object> pick(Object o, String keys, Object... extra) {
        JsonObject all = SNAKE.toJsonTree(o).getAsJsonObject();
        Map<String, Object> out = m();
        for (String k : keys.split(" ")) out.put(k.split("=")[0], all.get(k.substring(k.indexOf('=') + 1)));
        out.putAll(m(extra));
        return out;
    }

    private static Map<String, Object> data(Object data) {
        return m("success", true, "data", data);
    }

    private static Map<String, Object> ok(String message) {
        return m("success", true, "message", message);
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).toString();
    }

    private static <T extends Rec> List<T> mine(Req r, List<T> items) {
        return items.stream().filter(x -> x.employeeId == r.me().id).toList();
    }

    private static <T> T find(List<T> items, Predicate<T> p, int status, String notFound) {
        return items.stream().filter(p).findFirst().orElseThrow(() -> err(status, notFound));
    }

    private Emp emp(long id) {
        return find(s.employees, e -> e.id == id, 404, "Employee not found.");
    }

    private Task task(long id) {
        return find(s.tasks, t -> t.id == id, 404, "Task not found.");
    }

    private String projectName(Task t) {
        return find(s.projects, p -> p.id == t.projectId, 404, "Project not found.").projectName;
    }

    private String leaveType(long id) {
        return find(s.leaveTypes, t -> t.id == id, 404, "Leave type not found.").name;
    }

    private static boolean blank(String v) {
        return v == null || v.isBlank();
    }

    private static String trimmed(String v) {
        return blank(v) ? null : v.trim();
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Double num(JsonObject b, String key) {
        return blank(str(b, key)) ? null : number(str(b, key), key, -Double.MAX_VALUE, Double.MAX_VALUE);
    }

    private static double coordinate(JsonObject b, String key) {
        if (blank(str(b, key))) throw err(422, key + " is required.");
        return num(b, key);
    }

    private static double number(String v, String key, double min, double max) {
        double d = parse(v, key, Double::parseDouble, "a number");
        if (d < min || d > max) throw err(422, key + " must be from " + (int) min + " to " + (int) max + ".");
        return d;
    }

    private static LocalDate date(String v, String key) {
        return parse(v, key, LocalDate::parse, "a date written yyyy-MM-dd");
    }

    private static String time(String v, String key) {
        return parse(v, key, LocalTime::parse, "a time written HH:mm").toString();
    }

    private static <T> T parse(String v, String key, Function<String, T> parser, String what) {
        if (blank(v)) throw err(422, key + " is required.");
        try {
            return parser.apply(v.trim());
        } catch (RuntimeException e) {
            throw err(422, key + " must be " + what + ".");
        }
    }
}
