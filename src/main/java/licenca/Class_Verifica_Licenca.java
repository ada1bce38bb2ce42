/*
 * Decides whether the program may run by comparing the license expiry stored for this machine's
 * SYSTEM_ID with the database server's current date. When both dates are read, a server date
 * before the expiry grants access, and otherwise an expired-license window is shown. When either
 * date is missing, it falls back to an offline allowance. The SYSTEM_ID must appear in
 * CONFIGURACOES, and this month's CONEXOES_OFFLINE count must stay below the limit read from
 * INF_EMPRESA. Each granted offline run inserts one more row. Exceptions in Verifica_Licenca are
 * swallowed, so it returns whatever info held when the failure happened.
 */
package licenca;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Verifica_Licenca {

    public boolean Verifica_Licenca() {
        boolean info = false;
        try {
            Date vencimento = Date_Vencimento();
            Date server = Date_Server();
            if ((server != null) && (vencimento != null)) {
                // The comparison is strict, so a server date equal to the expiry date counts as
                // expired and returns false.
                if (server.before(vencimento)) {
                    info = true;
                } else {
                    Interface_Licenca_Vencida view = new Interface_Licenca_Vencida();
                    view.setVisible(true);
                }
            } else {
                // This default of 5 applies only when INF_EMPRESA has no row. A row with a null
                // value makes getInt return 0, which blocks every offline run.
                Integer numero_conexoes = 5;
                try (Connection conn = Class_Conexao.GetConnection()) {
                    try (PreparedStatement Pstmt = conn.prepareStatement("select NUMERO_CONEXOES from INF_EMPRESA")) {
                        try (ResultSet rs = Pstmt.executeQuery()) {
                            if (rs.next()) {
                                numero_conexoes = rs.getInt(1);
                            }
                        }
                    }
                }
                try (Connection conn = Class_Conexao.GetConnection()) {
                    try (PreparedStatement Pstmt = conn.prepareStatement("select CONFIG_MAC from CONFIGURACOES where CONFIG_MAC=?")) {
                        Pstmt.setString(1, String.valueOf(Class_Variaveis_PAF_ECF.SYSTEM_ID));
                        try (ResultSet rs = Pstmt.executeQuery()) {
                            // This sets info only when a CONFIGURACOES row matches SYSTEM_ID.
                            // Otherwise the offline branch is skipped and the method returns
                            // false.
                            info = rs.next();
                        }
                    }
                }
                if (info) {
                    // Counts the offline connections of the current month against the allowed limit
                    SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                    SimpleDateFormat dff = new SimpleDateFormat("MM.yyyy");
                    // The range runs from day 01 of the current month to today, both as
                    // dd.MM.yyyy. In March that is 01.03.yyyy through today's date, so the count
                    // restarts each month.
                    String data_inicial = "01." + dff.format(new java.util.Date());

                    try (Connection conn = Class_Conexao.GetConnection()) {
                        try (PreparedStatement Pstmt = conn.prepareStatement("select count(CONEXAO_OFF_ID) from CONEXOES_OFFLINE "
                                + "where CAST(CONEXAO_OFF_DATA as DATE) between "
                                + "'" + data_inicial + "' and '" + df.format(new java.util.Date()) + "'")) {
                            try (ResultSet rs = Pstmt.executeQuery()) {
                                if (rs.next()) {
                                    // The check is strictly less than the limit. With the limit at
                                    // 5, counts 0 to 4 allow a run, and each run adds a row, so
                                    // the sixth attempt in a month is refused.
                                    if (rs.getInt(1) < numero_conexoes) {
                                        info = true;
                                        try (Connection con = Class_Conexao.GetConnection()) {
                                            try (PreparedStatement Pstm = con.prepareStatement("insert into CONEXOES_OFFLINE(CONEXAO_OFF_ID) values(?)")) {
                                                Pstm.setInt(1, 0);
                                                Pstm.execute();
                                            }
                                        }
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Você atingiu seu limite máximo de conexões offline! Entre em contato conosco (00) 5555-0100.");
                                        // This ends the JVM, so the method never returns on this
                                        // path.
                                        System.exit(0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * Reads CON_ACES_VALIDADE for SYSTEM_ID. It returns null on driver, SQL or parse errors, which
     * sends Verifica_Licenca to the offline branch.
     */
    private Date Date_Vencimento() {
        Date data = null;
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        try {
            Class.forName(Class_Variaveis_PAF_ECF.driver);
            try (Connection conn = DriverManager.getConnection(Class_Variaveis_PAF_ECF.url, Class_Variaveis_PAF_ECF.user, Class_Variaveis_PAF_ECF.password)) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select CON_ACES_VALIDADE from CONTROLE_ACESSO where CON_ACES_MAC=?")) {
                    Pstmt.setString(1, String.valueOf(Class_Variaveis_PAF_ECF.SYSTEM_ID));
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if (rs.next()) {
                            data = rs.getDate(1);
                        } else {
                            // Formatting and reparsing with dd.MM.yyyy drops the time of day,
                            // which leaves local midnight of today. The activation window is
                            // opened at the same time.
                            data = new Date(df.parse(df.format(new java.util.Date())).getTime());
                            Interface_Ativar_Sistema view = new Interface_Ativar_Sistema();
                            view.setVisible(true);
                        }
                    }
                }
            }
        } catch (ClassNotFoundException | SQLException | ParseException e) {
        }
        return data;
    }

    /**
     * Reads the database server's NOW() through getDate. It returns null when the query yields no
     * row or fails.
     */
    private Date Date_Server() {
        Date data = null;
        try {
            Class.forName(Class_Variaveis_PAF_ECF.driver);
            try (Connection conn = DriverManager.getConnection(Class_Variaveis_PAF_ECF.url, Class_Variaveis_PAF_ECF.user, Class_Variaveis_PAF_ECF.password)) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select NOW() as data")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if (rs.next()) {
                            data = rs.getDate(1);
                        }
                    }
                }
            }
        } catch (ClassNotFoundException | SQLException e) {
        }
        return data;
    }

}
