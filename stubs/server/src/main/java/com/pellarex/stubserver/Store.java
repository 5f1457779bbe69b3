// Stands in for the app's HR server (com.pellarex.mobile's /api/), which cannot be had here.
// The server's whole state, in memory, seeded at start from seed.json (dates there are relative to today).
package com.pellarex.stubserver;

import com.google.gson.*;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.*;
import java.time.format.TextStyle;
import java.util.*;

final class Store {
    static final class Emp {
        long id;
        Long managerId;
        String employeeCode, password, name, email, phone, role, designation, department, officeLocation, shift;
        String gender, dob, address, profilePhoto;
        double basicSalary, allowance, deduction;
    }

    static final class LeaveType {
        long id;
        String name, code, color;
        boolean isPaid, requiresDocument;
        Double minimumDays, maximumDays;
        double yearlyAllocation;
    }

    static final class Project {
        long id;
        Long managerId;
        String projectCode, projectName, clientName, status, priority;
    }

    static final class Task {
        long id, projectId;
        String taskCode, taskName, description, subProject, priority, status, plannedStartDate, plannedEndDate;
        int progress, startInDays, endInDays;
        boolean gpsRequired, photoRequired, documentRequired, approvalRequired;
        List<Long> assignedTo = new ArrayList<>();
    }

    static final class Holiday {
        long id;
        String name, type, monthDay;
        transient LocalDate date;
    }

    static final class Payslip {
        long id, employeeId;
        transient YearMonth month;
        int workingDays, presentDays, absentDays, leaveDays; // whole days: the app reads them as Int
        double overtimeHours, basicSalary, totalAllowance, totalDeduction;
        String paymentStatus = "paid", paymentDate, transactionReference, remarks;
    }

    /** Something an employee files and their manager approves or rejects. */
    static class Rec {
        long id, employeeId;
        String status = "pending";
    }

    static final class Attendance extends Rec {
        int daysAgo;
        String date, checkIn, checkOut, deviceUuid, clientRemarks;
        Double workingHours, checkInLatitude, checkInLongitude, checkOutLatitude, checkOutLongitude;
    }

    static final class Leave extends Rec {
        long leaveTypeId;
        int fromInDays, toInDays;
        double totalDays;
        String applicationNo, fromDate, toDate, session, reason, approver, approvedAt, approvalRemarks, createdAt;
    }

    static final class WorkLog extends Rec {
        long taskId;
        int daysAgo;
        String workDate, startTime, endTime, workDescription, latitude, longitude, remarks, approvalRemarks;
        double hoursWorked;
        Integer progressBefore, progressAfter;
        List<Attachment> images = new ArrayList<>(), documents = new ArrayList<>();
    }

    record Attachment(long id, String path, String originalName, String contentType) {}

    record StoredFile(String contentType, byte[] bytes) {}

    record Device(long employeeId, String uuid, String name, String status) {}

    // Loaded from json (keys in snake_case)
    List<Emp> employees;
    List<LeaveType> leaveTypes;
    List<Project> projects;
    List<Task> tasks;
    List<Holiday> holidays;
    int payslipMonths;
    List<Attendance> attendance;
    List<Leave> leaves;
    List<WorkLog> workLogs;
    // Made at start or kept while running
    final transient List<Holiday> holidayDates = new ArrayList<>();
    final transient List<Payslip> payslips = new ArrayList<>();
    final transient List<Device> devices = new ArrayList<>();
    final transient Map<String, Long> tokens = new HashMap<>();
    final transient Map<Long, Map<String, Object>> locations = new HashMap<>();
    final transient Map<String, StoredFile> files = new HashMap<>();
    private transient long nextId = 1000;

    static Store load(Path seedFile) throws IOException {
        Store s = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(Files.readString(seedFile), Store.class);
        s.init();
        return s;
    }

    private void init() {
        LocalDate today = LocalDate.now();
        for (Task t : tasks) {
            t.plannedStartDate = today.plusDays(t.startInDays).toString();
            t.plannedEndDate = today.plusDays(t.endInDays).toString();
        }
        for (int year = today.getYear() - 1; year <= today.getYear() + 1; year++) {
            for (Holiday template : holidays) {
                Holiday h = new Holiday();
                h.id = nextId();
                h.name = template.name;
                h.type = template.type;
                h.date = MonthDay.parse("--" + template.monthDay).atYear(year);
                holidayDates.add(h);
            }
        }
        for (Attendance a : attendance) {
            a.id = nextId();
            a.date = today.minusDays(a.daysAgo).toString();
            if (a.checkOut != null) a.workingHours = Api.hoursBetween(a.checkIn, a.checkOut);
        }
        for (Leave l : leaves) {
            l.id = nextId();
            l.fromDate = today.plusDays(l.fromInDays).toString();
            l.toDate = today.plusDays(l.toInDays).toString();
            l.totalDays = Api.leaveDays(LocalDate.parse(l.fromDate), LocalDate.parse(l.toDate), l.session);
            l.applicationNo = "LA-" + today.getYear() + "-" + l.id;
            l.createdAt = LocalDateTime.now().minusDays(1).withNano(0).toString();
            if (!"pending".equals(l.status)) l.approvedAt = l.createdAt;
        }
        for (WorkLog w : workLogs) {
            w.id = nextId();
            w.workDate = today.minusDays(w.daysAgo).toString();
        }
        for (Emp e : employees) {
            for (int k = payslipMonths; k >= 1 && e.basicSalary > 0; k--) payslips.add(payslip(e, YearMonth.from(today).minusMonths(k)));
        }
    }

    long nextId() {
        return ++nextId;
    }

    /** A payslip from the employee's salary figures and the approved leave taken in that month. */
    private Payslip payslip(Emp e, YearMonth ym) {
        Payslip p = new Payslip();
        p.id = nextId();
        p.employeeId = e.id;
        p.month = ym;
        for (LocalDate d = ym.atDay(1); !d.isAfter(ym.atEndOfMonth()); d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) p.workingDays++;
        }
        p.leaveDays = (int) Math.ceil(leaves.stream().filter(l -> l.employeeId == e.id && "approved".equals(l.status)
                && l.fromDate.startsWith(ym.toString())).mapToDouble(l -> l.totalDays).sum());
        p.presentDays = p.workingDays - p.leaveDays;
        p.basicSalary = e.basicSalary;
        p.totalAllowance = e.allowance;
        p.totalDeduction = e.deduction;
        p.paymentDate = ym.plusMonths(1).atDay(1).toString();
        p.transactionReference = "TXN-" + ym.toString().replace("-", "") + "-" + e.employeeCode;
        p.remarks = "Salary for " + monthName(ym) + " " + ym.getYear() + ".";
        return p;
    }

    static String monthName(YearMonth ym) {
        return ym.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }
}
