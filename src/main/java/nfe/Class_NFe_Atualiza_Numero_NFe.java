/*
 * Stores the NF-e number typed on the form as the value of NUMERO_SEQ_NFE, and the update has no
 * WHERE clause, so it sets that column on every row of SEQUENCIA_NFE. Errors are shown in a
 * dialog.
 */
package nfe;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class Class_NFe_Atualiza_Numero_NFe {

    protected static void Atualiza_Sequencia_NFe() {

        try {
            try (Connection conn = Class_Conexao.GetConnection()) {
                try (PreparedStatement Pstmt = conn.prepareStatement("update SEQUENCIA_NFE set NUMERO_SEQ_NFE=?")) {
                    // Non-numeric text throws NumberFormatException before the update runs.
                    Pstmt.setInt(1, Integer.parseInt(Interface_NFe.txt_nfe_numero.getText()));
                    Pstmt.executeUpdate();
                }
            }
        } catch (SQLException | NumberFormatException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

}
