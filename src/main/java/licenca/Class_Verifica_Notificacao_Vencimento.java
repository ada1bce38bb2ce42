/*
 * Shows a warning window when the license expiry for this machine is five days or fewer from the
 * database server's current date. The expiry comes from the same CONTROLE_ACESSO lookup as the
 * license check, and the server date comes from the same NOW() query. Here, though, a missing row
 * leaves the expiry null, and then nothing is shown. Every error is swallowed silently.
 */
package licenca;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Verifica_Notificacao_Vencimento {

    public static void Notificacao() {
        try {

            Date vencimento = Date_Vencimento();
            Date data = Date_Server();

            if ((data != null) && (vencimento != null)) {
                long diferenca = vencimento.getTime() - data.getTime();
                // Integer division truncates toward zero, so 5 days 23 hours gives 5. A past
                // expiry gives zero or a negative value: 36 hours overdue gives -1, which still
                // satisfies dias <= 5 and shows the window.
                long dias = (diferenca / 1000 / 60 / 60 / 24);
                if (dias <= 5) {
                    // This static field is assigned before the window is constructed, so it holds
                    // this call's day count.
                    Interface_Notificacao_Vencimento.DIAS = dias;
                    Interface_Notificacao_Vencimento view = new Interface_Notificacao_Vencimento(null, true);
                    view.setVisible(true);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when SYSTEM_ID has no CONTROLE_ACESSO row or the query fails.
     */
    private static Date Date_Vencimento() {
        Date data = null;
        try {
            Class.forName(Class_Variaveis_PAF_ECF.driver);
            try (Connection conn = DriverManager.getConnection(Class_Variaveis_PAF_ECF.url, Class_Variaveis_PAF_ECF.user, Class_Variaveis_PAF_ECF.password)) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select CON_ACES_VALIDADE from CONTROLE_ACESSO where CON_ACES_MAC=?")) {
                    Pstmt.setString(1, String.valueOf(Class_Variaveis_PAF_ECF.SYSTEM_ID));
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

    /**
     * Returns the server's NOW() as a java.sql.Date, or null when no row comes back or the query
     * fails.
     */
    private static Date Date_Server() {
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
