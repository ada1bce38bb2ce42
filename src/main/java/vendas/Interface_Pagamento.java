/*
 * Collects the payments for the current sale and closes it on the fiscal printer. Payments live in
 * the three shared lists of Class_Armazena_Formas_Pagamento, which the constructor empties.
 * Adicionar fills them in step (form id, upper-case description, value), so one index means one
 * payment across all three. Finalizar checks that payments cover Interface_Vendas.txt_total_venda
 * and checks the customer's credit for the "PRAZO" part. It then adds the change as form 0, stores
 * it in Interface_Troco.TROCO, and passes the lists with the sale-level discount and surcharge to
 * Class_MELLETRO.FechaCupom.
 */
package vendas;

import banco_de_dados.Class_Conexao;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import melletro.Class_MELLETRO;
import plugins.Class_Dinheiro_Document;

/**
 * Pagamento da venda (F8): formas de pagamento e valores, limite de credito do cliente, troco e
 * fechamento do cupom.
 */
public class Interface_Pagamento extends JDialog {

    final JComboBox<String> txt_forma_pagamento = new JComboBox<>();
    final JTextField txt_valor_pagamento = new JTextField();
    final JLabel label_pago = new JLabel();
    final JTable Table_Pagamentos = new JTable(new DefaultTableModel(new Object[]{"Forma de Pagamento", "Valor"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    });
    final JButton btn_adicionar = new JButton("Adicionar");
    final JButton btn_finalizar = new JButton("Finalizar");

    /**
     * Holds the form ids in the same order as the combo items, so the selected index finds the
     * matching FORMA_PAG_ID.
     */
    private final java.util.List<Integer> formas_id = new java.util.ArrayList<>();

    public Interface_Pagamento(Frame parent, boolean modal) {
        super(parent, "Pagamento", modal);
        // Clears payments left from an earlier opening, so only this dialog's entries reach the
        // printer.
        Class_Armazena_Formas_Pagamento.getListaFormaPagamento().clear();
        Class_Armazena_Formas_Pagamento.getListaFormaPagamentoDescricao().clear();
        Class_Armazena_Formas_Pagamento.getListaValorPagamento().clear();
        // Leaves out id 0, which Finalizar uses for the change line.
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select FORMA_PAG_ID, FORMA_PAG_DESC from FORMAS_PAGAMENTO where FORMA_PAG_ID > 0 order by FORMA_PAG_ID");
                ResultSet rs = Pstmt.executeQuery()) {
            while (rs.next()) {
                formas_id.add(rs.getInt(1));
                txt_forma_pagamento.addItem(rs.getString(2));
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        txt_valor_pagamento.setDocument(new Class_Dinheiro_Document());
        // Starts the field at the whole sale total, in digits only, so Enter with a single form
        // pays everything.
        txt_valor_pagamento.setText(Interface_Vendas.txt_total_venda.getText().replaceAll("[^0-9]", ""));
        btn_adicionar.addActionListener(e -> Adicionar());
        btn_finalizar.addActionListener(e -> Finalizar());

        JPanel campos = new JPanel(new GridLayout(0, 2, 6, 4));
        campos.add(new JLabel("Total da venda"));
        campos.add(new JLabel(Interface_Vendas.txt_total_venda.getText()));
        campos.add(new JLabel("Forma de pagamento"));
        campos.add(txt_forma_pagamento);
        campos.add(new JLabel("Valor"));
        campos.add(txt_valor_pagamento);
        campos.add(new JLabel("Total pago"));
        campos.add(label_pago);
        JPanel botoes = new JPanel();
        botoes.add(btn_adicionar);
        botoes.add(btn_finalizar);
        getContentPane().add(campos, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(Table_Pagamentos), BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        // Enter adds a payment until the total is covered; Adicionar then moves it to Finalizar.
        getRootPane().setDefaultButton(btn_adicionar);
        setSize(450, 350);
        setLocationRelativeTo(parent);
    }

    private void Adicionar() {
        double valor = Interface_Vendas.Valor(txt_valor_pagamento.getText());
        // Zero or a negative value adds nothing. Valor throws on text that is not a number.
        if (valor > 0 && txt_forma_pagamento.getSelectedIndex() >= 0) {
            String descricao = String.valueOf(txt_forma_pagamento.getSelectedItem()).toUpperCase();
            // These three Set calls must stay together and in this order so the lists keep equal
            // lengths and matching indexes.
            Class_Armazena_Formas_Pagamento.SetFormaPagamento(formas_id.get(txt_forma_pagamento.getSelectedIndex()));
            Class_Armazena_Formas_Pagamento.SetFormaPagamentoDescricao(descricao);
            Class_Armazena_Formas_Pagamento.SetValorPagamento(valor);
            ((DefaultTableModel) Table_Pagamentos.getModel()).addRow(new Object[]{descricao, String.format("%.02f", valor)});
            // For example, a total of 100,00 with 60,00 paid leaves 40,00, written back as "4000".
            // Once payments reach or pass the total, the field gets "0" and Enter triggers
            // Finalizar.
            double restante = Interface_Vendas.Valor(Interface_Vendas.txt_total_venda.getText()) - Pago();
            label_pago.setText(String.format("%.02f", Pago()));
            txt_valor_pagamento.setText(restante > 0 ? String.format("%.02f", restante).replaceAll("[^0-9]", "") : "0");
            getRootPane().setDefaultButton(restante > 0 ? btn_adicionar : btn_finalizar);
        }
    }

    /**
     * Sums the value list. Its entries must be Double, which is what SetValorPagamento receives in
     * this file.
     */
    private double Pago() {
        double pago = 0.0;
        for (Object valor : Class_Armazena_Formas_Pagamento.getListaValorPagamento()) {
            pago += (Double) valor;
        }
        return pago;
    }

    private void Finalizar() {
        double total = Interface_Vendas.Valor(Interface_Vendas.txt_total_venda.getText());
        double pago = Pago();
        // Also refuses a sale with nothing paid, even when the total is zero.
        if (pago < total || pago <= 0) {
            JOptionPane.showMessageDialog(this, "O valor pago é menor que o total da venda!");
            return;
        }
        double prazo = 0.0;
        // Descriptions were upper-cased in Adicionar, so any form whose name contains "prazo", in
        // any case, counts toward the credit amount.
        for (int i = 0; i < Class_Armazena_Formas_Pagamento.getListaFormaPagamentoDescricao().size(); i++) {
            if (Class_Armazena_Formas_Pagamento.GetFormaPagamentoDescricao(i).contains("PRAZO")) {
                prazo += Class_Armazena_Formas_Pagamento.GetValorPagamento(i);
            }
        }
        // Credit is checked only when a customer code is filled in. Limite_Credito returning true
        // blocks the sale.
        if (prazo > 0 && !Interface_Vendas.txt_cliente_id.getText().trim().isEmpty()
                && Class_Verifica_Pendencias_Clientes.Limite_Credito(Integer.parseInt(Interface_Vendas.txt_cliente_id.getText().trim()), prazo)) {
            JOptionPane.showMessageDialog(this, "Venda não autorizada: o cliente excedeu o limite de crédito!");
            return;
        }
        // Rounded to cents: 100,00 paid on a 92,50 total gives 7.5. It is set even when it is
        // zero, so the dialog never shows change left from an earlier sale.
        Interface_Troco.TROCO = Math.round((pago - total) * 100) / 100.0;
        // The change line is added after the payment and credit checks, so neither check counts
        // it.
        if (Interface_Troco.TROCO > 0) {
            Class_Armazena_Formas_Pagamento.SetFormaPagamento(0);
            Class_Armazena_Formas_Pagamento.SetFormaPagamentoDescricao("TROCO");
            Class_Armazena_Formas_Pagamento.SetValorPagamento(Interface_Troco.TROCO);
        }
        double[] soma = Interface_Vendas.Somar_Itens();
        // The total fields include the item amounts (soma[2] for discounts, soma[1] for
        // surcharges). Subtracting them leaves only what was given on the whole sale, and negative
        // results are clamped to 0 below.
        double desconto = Interface_Vendas.Valor(Interface_Vendas.txt_total_descontos.getText()) - soma[2];
        double acrescimo = Interface_Vendas.Valor(Interface_Vendas.txt_total_acrescimos.getText()) - soma[1];
        // The dialog closes before the printer call, which is why the failure message has no
        // parent.
        dispose();
        if (!Class_MELLETRO.FechaCupom(Math.max(0.0, desconto), Math.max(0.0, acrescimo), Class_Armazena_Formas_Pagamento.getListaFormaPagamentoDescricao(),
                Class_Armazena_Formas_Pagamento.getListaValorPagamento(), "", "", 0.0, null)) {
            JOptionPane.showMessageDialog(null, "Não foi possível fechar o cupom fiscal!");
        }
    }
}
