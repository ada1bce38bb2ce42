/*
 * Modal prompt for a supervisor override. The typed password is hashed with MD5 and looked up
 * among USUARIOS rows flagged as supervisor. The outcome is left in the static PERMISSION_SUCESS
 * for the caller to read once setVisible returns.
 */
package acesso_restrito;

import banco_de_dados.Class_Conexao;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import plugins.MD5;

/**
 * Liberacao por senha de supervisor (USUARIOS com USUARIO_SUPERVISOR='S').
 */
public class Interface_Acesso_Restrito extends JDialog {

    /**
     * Static and shared by every dialog; Liberar sets it from whether the lookup found a row.
     */
    public static boolean PERMISSION_SUCESS = false;

    final JPasswordField txt_senha = new JPasswordField(15);

    public Interface_Acesso_Restrito(Frame parent, boolean modal) {
        super(parent, "Acesso Restrito", modal);
        JPanel campos = new JPanel();
        campos.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        campos.add(new JLabel("Senha do supervisor:"));
        campos.add(txt_senha);
        JButton btn_liberar = new JButton("Liberar");
        btn_liberar.addActionListener(e -> Liberar());
        JPanel botoes = new JPanel();
        botoes.add(btn_liberar);
        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        // Enter in the password field triggers Liberar.
        getRootPane().setDefaultButton(btn_liberar);
        pack();
        setLocationRelativeTo(parent);
    }

    private void Liberar() {
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select USUARIO_ID from USUARIOS where USUARIO_SUPERVISOR='S' and USUARIO_SENHA=?")) {
            // The stored column is compared with the MD5 text of the typed password, so an empty
            // entry is hashed and looked up too.
            Pstmt.setString(1, new MD5().MD5Text(new String(txt_senha.getPassword())));
            try (ResultSet rs = Pstmt.executeQuery()) {
                // Any single matching supervisor row is enough.
                PERMISSION_SUCESS = rs.next();
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.toString());
        }
        // Success closes the dialog; a failure clears the field and leaves it open for another
        // try.
        if (PERMISSION_SUCESS) {
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Senha inválida!");
            txt_senha.setText("");
        }
    }
}
